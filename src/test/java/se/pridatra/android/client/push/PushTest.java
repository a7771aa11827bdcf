/*
 * Robolectric tests of push handling. A broadcast with the app's category reaches
 * GCMIntentService, which posts a notification whose tap opens MicroEmulator, with an optional big
 * picture loaded from a URL. Registration ids are kept in shared preferences and cleared on
 * unregister, errors are logged, and the older C2DMReceiver path follows the same rules.
 */
package se.pridatra.android.client.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbelix.android.MicroEmulator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import se.pridatra.lp.MidpTestRunner;

@RunWith(MidpTestRunner.class)
public class PushTest
{
    /**
     * Preferences, notifications and logs are all read through the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Extras are alternating key and value strings, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent intent(String action, String... extras)
    {
        Intent intent = new Intent("com.google.android.c2dm.intent." + action);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static void handle(Class<? extends IntentService> service, Intent intent)
    {
        // This runs the service's handling of the intent directly in the test, without waiting for
        // a broadcast to start it.
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    private List<Notification> notifications()
    {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String storedId()
    {
        // Gives null when no id is stored, which is how the unregister checks tell that the id was
        // cleared.
        return context.getSharedPreferences("PUSH_PREFS", Context.MODE_PRIVATE).getString("deviceRegistrationID", null);
    }

    private static boolean logged(String tag, String text)
    {
        // A log line matches when its message contains the text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void gcmPushReachesTheServiceAndPostsANotificationThatOpensTheApp()
    {
        context.sendBroadcast(intent("RECEIVE", "subject", "Offer", "message", "Half price", "bigTitle", "Big offer",
            "longText", "All week long", "summaryText", "Today").addCategory("se.pridatra.android.client"));
        // Idling the main looper lets the receiver run and start the service. The service is then
        // handled by hand, as Robolectric does not run started services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        handle(GCMIntentService.class, started);
        Notification shown = notifications().get(0);
        assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("All week long", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Big offer", shown.extras.getString(Notification.EXTRA_TITLE_BIG));
        // The content intent carries the subject into the activity that opens.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MicroEmulator.class.getName(), open.getComponent().getClassName());
        assertEquals("Offer", open.getStringExtra("subject"));
        assertTrue(logged("ClientLog", "Generating push notification"));
    }

    @Test
    public void gcmPictureIsLoadedAndMessagesWithoutSubjectAreDropped()
    {
        // A file URI to a bundled asset stands in for a remote image URL, so the picture loads
        // without a network.
        String picture = new File("src/main/assets/largeicon.png").toURI().toString();
        handle(GCMIntentService.class, intent("RECEIVE", "subject", "Offer", "message", "See it", "imageUrl", picture, "longText", "x"));
        assertEquals(Notification.BigPictureStyle.class.getName(), notifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));
        handle(GCMIntentService.class, intent("RECEIVE", "message", "No subject"));
        handle(GCMIntentService.class, intent("RECEIVE"));
        // Messages without a subject, including empty ones, post nothing, so only the picture
        // notification remains.
        assertEquals(1, notifications().size());
    }

    @Test
    public void gcmRegistrationKeepsTheIdAndErrorsAreLogged()
    {
        handle(GCMIntentService.class, intent("REGISTRATION", "registration_id", "gcm-1"));
        assertEquals("gcm-1", storedId());
        handle(GCMIntentService.class, intent("REGISTRATION", "unregistered", "se.pridatra.android.client"));
        assertNull(storedId());
        handle(GCMIntentService.class, intent("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE"));
        handle(GCMIntentService.class, intent("REGISTRATION", "error", "ACCOUNT_MISSING"));
        assertTrue(logged("GCMIntentService", "errorId: ACCOUNT_MISSING"));
        // SERVICE_NOT_AVAILABLE is not logged as an error, but ACCOUNT_MISSING is.
        assertFalse(logged("GCMIntentService", "errorId: SERVICE_NOT_AVAILABLE"));
    }

    @Test
    public void c2dmReceiverRegistersAndShowsMessages()
    {
        handle(C2DMReceiver.class, intent("REGISTRATION", "registration_id", "c2dm-1"));
        assertEquals("c2dm-1", storedId());
        handle(C2DMReceiver.class, intent("REGISTRATION", "unregistered", "true"));
        assertNull(storedId());
        // Unregistering logs the id it removed.
        assertTrue(logged("PushRegistrar", "unregistered c2dm-1"));
        handle(C2DMReceiver.class, intent("RECEIVE", "subject", "News", "message", "Maps updated"));
        assertEquals("Maps updated", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        handle(C2DMReceiver.class, intent("REGISTRATION", "error", "PHONE_REGISTRATION_ERROR"));
        assertTrue(logged("C2DMReceiver", "errorId: PHONE_REGISTRATION_ERROR"));
    }
}
