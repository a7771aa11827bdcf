/*
 * Puts a MIDP canvas on screen as a custom Android view. show builds the view once on the
 * activity's thread, sets it as the content and sets the title. repaint invalidates it from any
 * thread. The view sends drawing and presses to whatever DisplayAccess the MIDletBridge holds at
 * that moment, not to the canvas itself.
 */
package org.pelbelix.android.device.ui;

import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;

import org.pelbelix.DisplayAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.android.device.AndroidDisplayGraphics;
import org.pelbelix.device.ui.CanvasUI;

/**
 * Shows a canvas as the activity's content. The view is made on the activity thread when the
 * canvas is first shown; it paints and takes taps through the MIDlet's display.
 */
public class AndroidCanvasUI implements CanvasUI {
	private MicroEmulatorActivity activity;
	private Canvas canvas;
	/**
	 * Volatile because show writes it on the activity thread while repaint reads it from other
	 * threads; until the first show has run it is null and repaints are dropped.
	 */
	private volatile View view;

	public AndroidCanvasUI(MicroEmulatorActivity activity, Canvas canvas) {
		this.activity = activity;
		this.canvas = canvas;
	}

	public void show() {
		activity.post(new Runnable() {
			public void run() {
				// Later shows reuse the view, so each canvas keeps a single view.
				if (view == null) {
					view = new CanvasView();
				}
				activity.setContentView(view);
				activity.setTitle(canvas.getTitle());
			}
		});
	}

	public void repaint() {
		View v = view;
		if (v != null) {
			v.postInvalidate();
		}
	}

	public void setTitle(final String title) {
		activity.post(new Runnable() {
			public void run() {
				activity.setTitle(title);
			}
		});
	}

	private class CanvasView extends View {
		CanvasView() {
			super(activity);
		}

		@Override
		protected void onDraw(android.graphics.Canvas androidCanvas) {
			display().paint(new AndroidDisplayGraphics(androidCanvas));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only the press is passed on; moves and releases are consumed without effect.
			// Returning true keeps the gesture's later events coming to this view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				display().pointerPressed((int) event.getX(), (int) event.getY());
			}
			return true;
		}

		private DisplayAccess display() {
			return MIDletBridge.getMIDletAccess().getDisplayAccess();
		}
	}
}
