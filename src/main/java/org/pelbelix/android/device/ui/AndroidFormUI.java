package org.pelbelix.android.device.ui;

import javax.microedition.lcdui.Form;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.ui.FormUI;

/**
 * The MIDlet shows no Form: the peer only exists.
 */
public class AndroidFormUI implements FormUI {
	public AndroidFormUI(MicroEmulatorActivity activity, Form form) {
	}
}
