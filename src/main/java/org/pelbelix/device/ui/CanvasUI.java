package org.pelbelix.device.ui;

/**
 * The device's peer of a canvas.
 */
public interface CanvasUI {
	/** Puts the canvas on the screen. */
	void show();

	void repaint();

	void setTitle(String title);
}
