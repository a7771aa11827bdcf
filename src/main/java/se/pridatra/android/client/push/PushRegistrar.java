/*
 * Stores the registration id under one key in private shared preferences, writing synchronously
 * with commit. Unregistering removes that key; the id passed to it is only logged.
 */
package se.pridatra.android.client.push;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the push registration id in the push preferences.
 */
public class PushRegistrar {
	static final String PREFS = "PUSH_PREFS";
	static final String KEY_REGISTRATION_ID = "deviceRegistrationID";

	public static void registerDevice(Context context, String deviceRegistrationID) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_REGISTRATION_ID, deviceRegistrationID).commit();
	}

	public static void unregisterDevice(Context context, String deviceRegistrationID) {
		Log.i("PushRegistrar", "unregistered " + deviceRegistrationID);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_REGISTRATION_ID).commit();
	}
}
