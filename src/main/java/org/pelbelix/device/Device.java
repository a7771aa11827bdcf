/*
 * The managers the emulator gets from a device; DeviceFactory holds the one in use, and
 * IntentManager passes listeners to it.
 */
package org.pelbelix.device;

import java.util.Map;

import org.pelbelix.device.ui.UIFactory;

/**
 * The device the emulator runs MIDlets on.
 */
public interface Device {
	DeviceDisplay getDeviceDisplay();

	FontManager getFontManager();

	UIFactory getUIFactory();

	LocationManager getLocationManager();

	MessagingManager getMessagingManager();

	PowerManager getPowerManager();

	Map getSystemProperties();

	void setIntentListener(IntentListener intentListener);
}
