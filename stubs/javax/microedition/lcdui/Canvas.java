/* Stand-in for the MIDP API's Canvas (javax.microedition.lcdui), written from this project's callers. */
package javax.microedition.lcdui;

import org.pelbelix.device.DeviceFactory;

public abstract class Canvas extends Displayable {
	protected Canvas() {
		ui = DeviceFactory.getDevice().getUIFactory().createCanvasUI(this);
	}

	protected abstract void paint(Graphics g);

	public final void repaint() {
		ui.repaint();
	}

	/** The device paints on its own thread: this asks it to do so now. */
	public final void serviceRepaints() {
		ui.repaint();
	}

	protected void sizeChanged(int w, int h) {
	}

	protected void pointerPressed(int x, int y) {
	}
}
