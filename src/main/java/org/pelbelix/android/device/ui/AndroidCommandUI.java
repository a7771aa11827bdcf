package org.pelbelix.android.device.ui;

import javax.microedition.lcdui.Command;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.ui.CommandUI;

/**
 * The MIDlet shows no Command: the peer only exists.
 */
public class AndroidCommandUI implements CommandUI {
	public AndroidCommandUI(MicroEmulatorActivity activity, Command cmd) {
	}
}
