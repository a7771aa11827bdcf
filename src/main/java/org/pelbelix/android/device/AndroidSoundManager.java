package org.pelbelix.android.device;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.SoundManager;

/**
 * The MIDlet plays no sound: nothing to manage.
 */
public class AndroidSoundManager implements SoundManager {
	public AndroidSoundManager(MicroEmulatorActivity activity) {
	}
}
