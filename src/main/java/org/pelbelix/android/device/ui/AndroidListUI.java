package org.pelbelix.android.device.ui;

import javax.microedition.lcdui.List;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.ui.ListUI;

/**
 * The MIDlet shows no List: the peer only exists.
 */
public class AndroidListUI implements ListUI {
	public AndroidListUI(MicroEmulatorActivity activity, List list) {
	}
}
