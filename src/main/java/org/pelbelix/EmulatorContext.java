package org.pelbelix;

import java.io.InputStream;

import org.pelbelix.device.DeviceDisplay;
import org.pelbelix.device.FontManager;
import org.pelbelix.device.InputMethod;

/**
 * What the emulator running a MIDlet offers to the device and to the MIDlet's resource lookups.
 */
public interface EmulatorContext {
	DeviceDisplay getDeviceDisplay();

	FontManager getDeviceFontManager();

	InputMethod getDeviceInputMethod();

	InputStream getResourceAsStream(Class origClass, String name);
}
