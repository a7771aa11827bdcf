/*
 * Sets up the emulator for this one MIDlet and maps the activity's life cycle onto it. onCreate
 * sets the platform properties and the record store folder, then registers an EmulatorContext that
 * serves assets, a fresh MIDletAccess and an AndroidDevice in the static bridge and factory. Only
 * after that does it construct the MIDlet, so the MIDlet finds them in place. onResume, onPause
 * and onDestroy then call startApp, pauseApp and destroyApp.
 */
package org.pelbelix.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.microedition.rms.RecordStore;

import org.pelbelix.EmulatorContext;
import org.pelbelix.MIDletAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.android.device.AndroidDevice;
import org.pelbelix.android.device.AndroidDeviceDisplay;
import org.pelbelix.android.device.AndroidFontManager;
import org.pelbelix.device.DeviceDisplay;
import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.FontManager;
import org.pelbelix.device.InputMethod;
import org.pelbelix.log.Logger;

import se.pridatra.lp.Lightpilot;

/**
 * The launcher activity: runs the MIDlet and drives its life cycle.
 */
public class MicroEmulator extends MicroEmulatorActivity {

	/**
	 * Set in onCreate, so getTopBarHeight needs onCreate to have run first.
	 */
	private static MicroEmulator instance;

	private Lightpilot midlet;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		instance = this;
		System.setProperty("microedition.platform", Build.MANUFACTURER + " " + Build.MODEL);
		// Java's locale form uses underscores and MIDP's uses a hyphen, so en_US becomes en-US;
		// Settings.getLocale then keeps only "en".
		System.setProperty("microedition.locale", Locale.getDefault().toString().replace('_', '-'));
		RecordStore.setFolder(getFilesDir());
		final AndroidDeviceDisplay deviceDisplay = new AndroidDeviceDisplay(this);
		final FontManager fontManager = new AndroidFontManager(deviceDisplay);
		EmulatorContext context = new EmulatorContext() {
			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fontManager;
			}

			public InputMethod getDeviceInputMethod() {
				// touch only: the MIDlet takes no key or text input
				return null;
			}

			public InputStream getResourceAsStream(Class origClass, String name) {
				try {
					// Asset paths are relative, so the leading slash of a Class-style lookup is
					// dropped: /img/a.png opens img/a.png.
					return getAssets().open(name.startsWith("/") ? name.substring(1) : name);
				} catch (IOException e) {
					Logger.debug(e);
					return null;
				}
			}
		};
		MIDletBridge.setEmulatorContext(context);
		MIDletBridge.setMIDletAccess(new MIDletAccess());
		DeviceFactory.setDevice(new AndroidDevice(context, this));
		// sized now, and again once the window is laid out and its top bar measured
		onConfigurationChanged(getResources().getConfiguration());
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				onConfigurationChanged(getResources().getConfiguration());
			}
		});
		midlet = new Lightpilot();
	}

	@Override
	public void onResume() {
		super.onResume();
		midlet.startApp();
	}

	@Override
	public void onPause() {
		// The MIDlet is paused before the activity's own pause; onDestroy likewise destroys it
		// before super.onDestroy.
		midlet.pauseApp();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		midlet.destroyApp(true);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces what getIntent returns, so later reads see the newest launch's data instead of
		// the first launch's.
		setIntent(intent);
	}

	/**
	 * @return the height of what lies above the content in the window (status and title bars)
	 */
	public static int getTopBarHeight() {
		int[] location = new int[2];
		// The content view's top edge, in window coordinates, is the combined height of the bars
		// above it.
		instance.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLocationInWindow(location);
		return location[1];
	}
}
