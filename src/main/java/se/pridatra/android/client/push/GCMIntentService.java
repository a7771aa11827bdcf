/*
 * Handles push events from the GCM base service: registration ids go to PushRegistrar in both
 * directions, and errors are logged. Messages carrying both subject and message become
 * PushNotifier notifications, with optional big title, long text, image URL and summary text.
 */
package se.pridatra.android.client.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import se.pridatra.android.client.ClientLog;

public class GCMIntentService extends GCMBaseIntentService {
	
	public GCMIntentService() {
	    super("");
	}
	
	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCMIntentService", "Error in push handling, errorId: "+errorId);
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("GCMIntentService", "onmessage: "+intent.toString());
		Bundle b = intent.getExtras();
		if (b != null) {
			Log.d("GCMIntentService", b.toString());
			String subject = (String)b.get("subject");
			String message = (String)b.get("message");
			// These four extras are optional; each stays null when absent and is passed to
			// PushNotifier unchanged.
			String bigTitle = (String)b.get("bigTitle");
			String longText = (String)b.get("longText");
			String imageUrl = (String)b.get("imageUrl");
			String summaryText = (String)b.get("summaryText");
			
			Intent openClientIntent = PushNotifier.createOpenIntent(context, b);
			if (subject != null && message != null) {
				PushNotifier.showNotification(context, subject, message, bigTitle, longText, imageUrl, summaryText, openClientIntent);
				// The client log entry is written only when a notification was actually shown.
				ClientLog.log(context, "Generating push notification");
			}
		}
		
	}
	
	@Override
	protected void onRegistered(Context context, String deviceRegistrationID) {
		PushRegistrar.registerDevice(context, deviceRegistrationID);
	}
	
	@Override
	protected void onUnregistered(Context context, String deviceRegistrationID) {
		PushRegistrar.unregisterDevice(context, deviceRegistrationID);
	}
	
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// The base class's default return value decides the outcome; nothing is added here.
		return super.onRecoverableError(context, errorId);
	}
	
}
