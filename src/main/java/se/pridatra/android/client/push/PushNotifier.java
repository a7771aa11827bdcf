/*
 * Builds and posts notifications for push messages. createOpenIntent makes the intent that a tap
 * opens. showNotification posts the notification with an optional expanded style, downloading a
 * picture when a URL is given. Each call posts under a new id, so notifications stack instead of
 * replacing one another.
 */
package se.pridatra.android.client.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows push messages as notifications that open the app.
 */
public class PushNotifier {
	private static final String CHANNEL = "push";
	/**
	 * Starts at 1 in each process and rises by one for each posted notification.
	 */
	private static int nextId = 1;

	/**
	 * @return the app's launch intent, carrying the push extras
	 */
	public static Intent createOpenIntent(Context context, Bundle extras) {
		// The launch intent starts the app's entry activity; the push extras ride on it to that
		// activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtras(extras);
		return intent;
	}

	/**
	 * Posts a notification of subject and message. A picture loaded from imageUrl, else longText,
	 * shows when it is expanded, under bigTitle and above summaryText.
	 */
	public static void showNotification(Context context, String subject, String message, String bigTitle,
			String longText, String imageUrl, String summaryText, Intent openIntent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist only from API 26; recreating the same channel id on each call leaves an
		// existing channel in place.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(subject).setContentText(message)
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0, openIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// A missing or failed picture falls back to the long text; with neither, the notification
		// shows only the subject and the message.
		Bitmap picture = imageUrl != null ? loadPicture(imageUrl) : null;
		if (picture != null) {
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setBigContentTitle(bigTitle)
					.setSummaryText(summaryText));
		} else if (longText != null) {
			builder.setStyle(new Notification.BigTextStyle().bigText(longText).setBigContentTitle(bigTitle)
					.setSummaryText(summaryText));
		}
		manager.notify(nextId++, builder.build());
	}

	private static Bitmap loadPicture(String imageUrl) {
		try {
			// Opening the URL blocks on the network, so callers must not be on the main thread,
			// where Android throws NetworkOnMainThreadException.
			InputStream in = new URL(imageUrl).openStream();
			try {
				// decodeStream returns null for data it can't decode, which the caller treats like
				// a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("PushNotifier", "no picture from " + imageUrl + ": " + e);
			return null;
		}
	}
}
