package org.pelbelix;

/**
 * The emulator's hold on the running MIDlet: its display, once the MIDlet asked for it.
 */
public class MIDletAccess {
	private DisplayAccess displayAccess;

	public DisplayAccess getDisplayAccess() {
		return displayAccess;
	}

	public void setDisplayAccess(DisplayAccess displayAccess) {
		this.displayAccess = displayAccess;
	}
}
