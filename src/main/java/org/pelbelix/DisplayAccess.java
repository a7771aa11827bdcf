package org.pelbelix;

import javax.microedition.lcdui.Graphics;

/**
 * The emulator's calls into the MIDlet's display, which hands them to its current canvas.
 */
public interface DisplayAccess {
	void sizeChanged();

	void paint(Graphics g);

	void pointerPressed(int x, int y);
}
