/*
 * Stand-in for the GCM push client library's base service, written from this project's callers:
 * it hands the standard registration and message intents to the methods the service overrides.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	/** An error that can't be recovered from. */
	protected abstract void b(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	/** Registered with the given id. */
	protected abstract void c(Context context, String registrationId);

	/** Unregistered. */
	protected abstract void d(Context context, String registrationId);

	/** A recoverable error; true asks for a retry. */
	protected boolean a(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String error = intent.getStringExtra("error");
			if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				a(context, error);
			} else if (error != null) {
				b(context, error);
			} else if (intent.getStringExtra("unregistered") != null) {
				d(context, intent.getStringExtra("unregistered"));
			} else if (intent.getStringExtra("registration_id") != null) {
				c(context, intent.getStringExtra("registration_id"));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}
}
