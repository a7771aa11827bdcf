/*
 * Subclass of DeviceImpl that hands both init variants straight to the superclass. It overrides
 * the UI factory and the location, sound, messaging, power and virtual keyboard manager getters to
 * return null, and setIntentListener ignores its argument.
 */
package com.brirarix.emulator.device;

import com.brirarix.emulator.EmulatorContext;

import org.pelbelix.device.IntentListener;
import org.pelbelix.device.LocationManager;
import org.pelbelix.device.MessagingManager;
import org.pelbelix.device.PowerManager;
import org.pelbelix.device.SoundManager;
import org.pelbelix.device.VirtualKeyboardManager;
import org.pelbelix.device.impl.DeviceImpl;
import org.pelbelix.device.ui.UIFactory;

public class Device extends DeviceImpl {
    /**
     * Passes only the context up; the overload below also forwards a phone name to the superclass.
     */
    public void init(EmulatorContext context) {
		super.init(context);
	}

	public void init(EmulatorContext context, String phoneName) {
		super.init(context, phoneName);
	}

	/**
	 * Callers get null here, so they must check before using the factory.
	 */
	@Override
	public UIFactory getUIFactory() {
		return null;
	}

	@Override
	public LocationManager getLocationManager() {
		return null;
	}

	@Override
	public SoundManager getSoundManager() {
		return null;
	}

	@Override
	public MessagingManager getMessagingManager() {
		return null;
	}

	@Override
	public PowerManager getPowerManager() {
		return null;
	}

	@Override
	public VirtualKeyboardManager getVirtualKeyboardManager() {
		return null;
	}

	@Override
	public void setIntentListener(IntentListener intentListener) {
	}
}
