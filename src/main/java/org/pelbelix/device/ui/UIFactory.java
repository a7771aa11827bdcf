package org.pelbelix.device.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Makes the device's peers of the MIDP user interface.
 */
public interface UIFactory {
	EventDispatcher createEventDispatcher(Display display);

	CanvasUI createCanvasUI(Canvas canvas);
}
