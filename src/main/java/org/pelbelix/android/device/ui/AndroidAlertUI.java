package org.pelbelix.android.device.ui;

import javax.microedition.lcdui.Alert;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.ui.AlertUI;

/**
 * The MIDlet shows no Alert: the peer only exists.
 */
public class AndroidAlertUI implements AlertUI {
	public AndroidAlertUI(MicroEmulatorActivity activity, Alert alert) {
	}
}
