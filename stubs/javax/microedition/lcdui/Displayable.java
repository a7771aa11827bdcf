/* Stand-in for the MIDP API's Displayable (javax.microedition.lcdui), written from this project's callers. */
package javax.microedition.lcdui;

import org.pelbelix.DisplayAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.ui.CanvasUI;

public abstract class Displayable {
	CanvasUI ui;
	private String title;

	public void setTitle(String title) {
		this.title = title;
		if (isShown()) {
			ui.setTitle(title);
		}
	}

	public String getTitle() {
		return title;
	}

	/** True while this is the current displayable of the MIDlet's display. */
	public boolean isShown() {
		DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
		return da != null && ((Display) da).getCurrent() == this;
	}

	public int getWidth() {
		return DeviceFactory.getDevice().getDeviceDisplay().getWidth();
	}

	public int getHeight() {
		return DeviceFactory.getDevice().getDeviceDisplay().getHeight();
	}
}
