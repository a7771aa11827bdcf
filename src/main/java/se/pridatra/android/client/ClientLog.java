/*
 * Logs a line at info level, prefixed with the package name of the given context's app.
 */
package se.pridatra.android.client;

import android.content.Context;
import android.util.Log;

public class ClientLog {
	private static final String TAG = "ClientLog";

	public static void log(Context context, String line) {
		Log.i(TAG, context.getPackageName() + ": " + line);
	}
}
