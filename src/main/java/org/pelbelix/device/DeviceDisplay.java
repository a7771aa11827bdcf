package org.pelbelix.device;

public interface DeviceDisplay {
	int getFullWidth();

	int getFullHeight();

	/** Width of the MIDlet's area. */
	int getWidth();

	/** Height of the MIDlet's area. */
	int getHeight();
}
