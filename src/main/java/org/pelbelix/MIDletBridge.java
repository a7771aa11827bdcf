package org.pelbelix;

import java.io.InputStream;

/**
 * Static link between the running MIDlet and the emulator that runs it.
 */
public class MIDletBridge {
	private static EmulatorContext emulatorContext;

	private static MIDletAccess midletAccess;

	public static void setEmulatorContext(EmulatorContext context) {
		emulatorContext = context;
	}

	public static void setMIDletAccess(MIDletAccess access) {
		midletAccess = access;
	}

	public static MIDletAccess getMIDletAccess() {
		return midletAccess;
	}

	/**
	 * @return the resource's stream, or null when it can't be opened
	 */
	public static InputStream getResourceAsStream(Class origClass, String name) {
		return emulatorContext.getResourceAsStream(origClass, name);
	}
}
