/*
 * Tells the GCM broadcast receiver which intent service to start for push events.
 */
package se.pridatra.android.client.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class PushBroadcastReceiver extends GCMBroadcastReceiver {

	@Override
    protected String getGCMIntentServiceClassName(Context context) {
	    // Must match GCMIntentService's fully qualified name; a rename fails only at runtime.
	    return "se.pridatra.android.client.push.GCMIntentService";
    }

}
