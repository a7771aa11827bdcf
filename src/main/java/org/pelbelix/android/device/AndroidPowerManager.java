/*
 * Keeps the screen on by setting the window flag on the activity's thread, and clears it through a
 * delayed runnable once the requested milliseconds have passed.
 */
package org.pelbelix.android.device;

import android.view.View;
import android.view.WindowManager;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.PowerManager;

/**
 * Keeps the screen on through the activity window's flag; each call renews the time.
 */
public class AndroidPowerManager implements PowerManager {
	private MicroEmulatorActivity activity;

	private Runnable release = new Runnable() {
		public void run() {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};

	public AndroidPowerManager(MicroEmulatorActivity activity) {
		this.activity = activity;
	}

	public void flashBacklight(final int duration) {
		activity.post(new Runnable() {
			public void run() {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				View decor = activity.getWindow().getDecorView();
				// The release is one shared object, so removing it first makes the latest call
				// alone set the end: 10000 ms at 0 s, then 5000 ms at 2 s, ends at 7 s.
				decor.removeCallbacks(release);
				decor.postDelayed(release, duration);
			}
		});
	}
}
