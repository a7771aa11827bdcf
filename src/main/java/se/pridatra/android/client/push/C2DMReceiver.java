/*
 * Forwards push callbacks from the C2DM base receiver: registration changes go to PushRegistrar,
 * errors are only logged, and incoming messages become notifications through PushNotifier.
 */
package se.pridatra.android.client.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;

public class C2DMReceiver extends C2DMBaseReceiver {
	
	public C2DMReceiver() {
		super("YOUR_C2DM_SENDER_ID");
	}
	
	@Override
	public void onRegistered(Context context, String deviceRegistrationID) {
		PushRegistrar.registerDevice(context, deviceRegistrationID);
	}
	
	@Override
	public void onUnregistered(Context context) {
		// the registration id is read back from the stored push preferences
		String id = context.getSharedPreferences(PushRegistrar.PREFS, Context.MODE_PRIVATE).getString(PushRegistrar.KEY_REGISTRATION_ID,null);
		PushRegistrar.unregisterDevice(context, id);
	}
	
	@Override
	public void onError(Context context, String errorId) {
		Log.e("C2DMReceiver", "Error in push handling, errorId: "+errorId);
	}
	
	@Override
	public void onMessage(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			// A missing key yields null, while a non-string value under these keys throws
			// ClassCastException from the cast.
			String subject = (String)b.get("subject");
			String message = (String)b.get("message");
			
			Intent openClientIntent = PushNotifier.createOpenIntent(context, b);
			// A notification is shown only when both fields are present; the four rich-content
			// arguments are always null here.
			if (subject != null && message != null) {
				PushNotifier.showNotification(context, subject, message, null, null, null, null, openClientIntent);
			}
		}
	}
	
}
