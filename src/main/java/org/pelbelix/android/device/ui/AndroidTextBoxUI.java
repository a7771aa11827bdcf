package org.pelbelix.android.device.ui;

import javax.microedition.lcdui.TextBox;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.ui.TextBoxUI;

/**
 * The MIDlet shows no TextBox: the peer only exists.
 */
public class AndroidTextBoxUI implements TextBoxUI {
	public AndroidTextBoxUI(MicroEmulatorActivity activity, TextBox textbox) {
	}
}
