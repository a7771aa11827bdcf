package org.pelbelix.device;

public interface PowerManager {
	/** Keeps the backlight on for the given number of milliseconds. */
	void flashBacklight(int duration);
}
