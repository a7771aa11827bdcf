/* Stand-in for the MIDP API's Display (javax.microedition.lcdui), written from this project's callers. */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.pelbelix.DisplayAccess;
import org.pelbelix.MIDletAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.PowerManager;
import org.pelbelix.device.ui.EventDispatcher;

public class Display implements DisplayAccess {
	private final EventDispatcher events;
	private final PowerManager power;
	private Canvas current;

	private Display() {
		events = DeviceFactory.getDevice().getUIFactory().createEventDispatcher(this);
		power = DeviceFactory.getDevice().getPowerManager();
	}

	public static Display getDisplay(MIDlet midlet) {
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		if (access.getDisplayAccess() == null) {
			access.setDisplayAccess(new Display());
		}
		return (Display) access.getDisplayAccess();
	}

	public Displayable getCurrent() {
		return current;
	}

	/**
	 * Only a Canvas can be shown in this stub; MIDP's Display also shows Alert, Form, List and
	 * TextBox.
	 */
	public void setCurrent(Displayable next) {
		current = (Canvas) next;
		current.ui.show();
	}

	/**
	 * Always true here; MIDP returns false when the backlight can't be controlled.
	 */
	public boolean flashBacklight(int duration) {
		power.flashBacklight(duration);
		return true;
	}

	public void sizeChanged() {
		if (current != null) {
			current.sizeChanged(current.getWidth(), current.getHeight());
		}
	}

	public void paint(Graphics g) {
		if (current != null) {
			current.paint(g);
		}
	}

	public void pointerPressed(final int x, final int y) {
		final Canvas target = current;
		events.put(new EventDispatcher.Event() {
			public void run() {
				target.pointerPressed(x, y);
			}
		});
	}
}
