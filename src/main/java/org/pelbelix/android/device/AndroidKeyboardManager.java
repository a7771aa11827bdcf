package org.pelbelix.android.device;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.VirtualKeyboardManager;

/**
 * The MIDlet asks for no text input: nothing to manage.
 */
public class AndroidKeyboardManager implements VirtualKeyboardManager {
	public AndroidKeyboardManager(MicroEmulatorActivity activity) {
	}
}
