/*
 * Reports one rectangle as both the full display and the MIDlet's area, sized by fields the
 * activity writes, and turns repaint requests into invalidations of the activity's current content
 * view.
 */
package org.pelbelix.android.device;

import android.view.View;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.DeviceDisplay;

/**
 * The activity's area below its top bar. The activity sets the size.
 */
public class AndroidDeviceDisplay implements DeviceDisplay {
	private MicroEmulatorActivity activity;

	public int displayRectangleWidth;

	public int displayRectangleHeight;

	public AndroidDeviceDisplay(MicroEmulatorActivity activity) {
		this.activity = activity;
	}

	public int getFullWidth() {
		return displayRectangleWidth;
	}

	public int getFullHeight() {
		return displayRectangleHeight;
	}

	public int getWidth() {
		return displayRectangleWidth;
	}

	public int getHeight() {
		return displayRectangleHeight;
	}

	public void repaint(int x, int y, int width, int height) {
		View view = activity.getContentView();
		if (view != null) {
			// Android takes edges, not a size: (10, 20, 30, 40) invalidates left 10, top 20, right
			// 40, bottom 60; postInvalidate may be called off the UI thread.
			view.postInvalidate(x, y, x + width, y + height);
		}
	}
}
