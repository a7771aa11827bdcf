/*
 * Tests of the Android device layer under the running app. They check drawing and touch input
 * through the content view, that UI events run on the main looper thread, and that MIDP fonts map
 * to Android paints scaled from the display height. They also check that GPS fixes and status
 * changes reach a JSR-179 listener, that orientation sensor values are turned in landscape, and
 * that text messages go out through SmsManager.
 */
package org.pelbelix.android.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;

import javax.microedition.lcdui.Font;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.Orientation;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.ui.EventDispatcher;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import se.pridatra.lp.AppRun;
import se.pridatra.lp.ColorScheme;
import se.pridatra.lp.Lightpilot;

public class AndroidDeviceTest extends AppRun
{
    @Test
    public void canvasIsShownPaintedAndTappedThroughTheActivityThread()
    {
        // The bitmap is ARGB, so & 0xFFFFFF drops alpha before comparing with the scheme's RGB
        // colours. The top row holds the bar and the bottom row the background.
        Bitmap screen = draw(activity.getContentView());
        assertEquals(ColorScheme.current.bar, screen.getPixel(1, 1) & 0xFFFFFF);
        assertEquals(ColorScheme.current.background, screen.getPixel(1, screen.getHeight() - 2) & 0xFFFFFF);
        Thread[] ranOn = new Thread[1];
        // An event put on the dispatcher must run on the main looper's thread, not on the test
        // thread.
        EventDispatcher events = DeviceFactory.getDevice().getUIFactory().createEventDispatcher(null);
        events.put(new EventDispatcher.Event()
        {
            public void run()
            {
                ranOn[0] = Thread.currentThread();
            }
        });
        waitFor(() -> ranOn[0] != null);
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        // Zeroing lastInputTime first means any later positive value comes from this tap.
        Lightpilot.lastInputTime = 0;
        tap(20, 200);
        waitFor(() -> Lightpilot.lastInputTime > 0);
    }

    @Test
    public void fontsMapFaceStyleAndSizeAndScaleAbove400Pixels()
    {
        AndroidDeviceDisplay display = new AndroidDeviceDisplay(activity);
        // Only the display rectangle feeds the font sizes, so setting it directly is enough.
        display.displayRectangleWidth = 320;
        display.displayRectangleHeight = 400;
        AndroidFontManager manager = new AndroidFontManager(display);
        manager.init();
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
        AndroidFont large = AndroidFontManager.getFont(font);
        // At a height of 400, large text is 20 and small text is 12.
        assertEquals(20f, large.paint.getTextSize(), 0);
        assertTrue(large.paint.isUnderlineText());
        assertSame(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), large.paint.getTypeface());
        assertEquals(12f, AndroidFontManager.getFont(Font.getFont(0, Font.STYLE_ITALIC, Font.SIZE_SMALL)).paint.getTextSize(), 0);
        display.displayRectangleHeight = 800;
        // Changing the height alone does not touch the font already made. The same object comes
        // back until init() runs again, after which large is 33 and medium is 26.
        assertSame(large, AndroidFontManager.getFont(font));
        manager.init();
        assertEquals(33f, AndroidFontManager.getFont(font).paint.getTextSize(), 0);
        // Face 64 is the MIDP proportional face and size 0 is medium.
        assertEquals(26f, AndroidFontManager.getFont(Font.getFont(64, 0, Font.SIZE_MEDIUM)).paint.getTextSize(), 0);
        assertEquals(AndroidFontManager.getFont(font).getHeight(), manager.getHeight(font));
        // A delta of 1 allows for rounding, since a string's width need not be exactly three times
        // one character's width.
        assertEquals(manager.charWidth(font, 'm') * 3, manager.stringWidth(font, "mmm"), 1);
        // Offset 1 and length 2 of "xmmx" measure just "mm".
        assertEquals(manager.stringWidth(font, "mm"), manager.charsWidth(font, "xmmx".toCharArray(), 1, 2));
        assertTrue(manager.getBaselinePosition(font) < manager.getHeight(font));
    }

    @Test
    public void gpsFixesReachTheListenerUntilRemoved()
    {
        AndroidLocationManager provider = new AndroidLocationManager(activity);
        // The manager is its own LocationProvider, whatever criteria are given. It reports
        // AVAILABLE because AppRun grants fine location.
        assertSame(provider, provider.getLocationProvider(null));
        assertTrue(LocationProvider.getInstance(null) instanceof AndroidLocationManager);
        assertEquals(LocationProvider.AVAILABLE, provider.getState());
        Location[] got = new Location[1];
        // The JSR-179 arguments are an interval of 1 s, with -1 for the default timeout and
        // maximum age.
        provider.setLocationListener((source, location) -> got[0] = location, 1, -1, -1);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.3);
        fix.setLongitude(18.1);
        LocationManager lm = activity.getSystemService(LocationManager.class);
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> got[0] != null);
        assertTrue(got[0].isValid());
        assertEquals(59.3, got[0].getQualifiedCoordinates().getLatitude(), 0);
        // A temporary outage leaves the last location valid. A later AVAILABLE status leaves the
        // listener's latest location invalid.
        provider.onStatusChanged(LocationManager.GPS_PROVIDER, android.location.LocationProvider.TEMPORARILY_UNAVAILABLE, null);
        assertTrue(got[0].isValid());
        provider.onStatusChanged(LocationManager.GPS_PROVIDER, android.location.LocationProvider.AVAILABLE, null);
        assertFalse(got[0].isValid());
        // A null listener stops delivery. waitFor(() -> true) just idles the looper once so that
        // any delivery would have happened.
        provider.setLocationListener(null, 1, -1, -1);
        got[0] = null;
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> true);
        assertNull(got[0]);
        // Opening the GPS settings starts the system location-source settings screen.
        provider.openAndroidGpsSettings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
            shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void orientationFollowsTheSensorTurnedInLandscape()
    {
        AndroidLocationManager provider = new AndroidLocationManager(activity);
        // There is no orientation until an orientation sensor exists. After that, the object
        // returned is the one later sensor events update in place.
        assertNull(provider.getLastKnownOrientation());
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(sensor);
        Orientation orientation = provider.getLastKnownOrientation();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 300, 10, 20 }).build());
        assertEquals(300f, orientation.getCompassAzimuth(), 0);
        assertEquals(10f, orientation.getPitch(), 0);
        assertEquals(20f, orientation.getRoll(), 0);
        assertFalse(orientation.isOrientationMagnetic());
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 300, 10, 20 }).build());
        // In landscape the azimuth is turned a quarter: 300 + 90 wraps to 30. Pitch and roll keep
        // their values.
        assertEquals(30f, orientation.getCompassAzimuth(), 0);
        assertSame(orientation, provider.getLastKnownOrientation());
    }

    @Test
    public void textMessagesAreSentBySms() throws Exception
    {
        // Only "text" messages are supported, and "binary", "multipart" or any other type gives
        // null.
        MessageConnection connection = DeviceFactory.getDevice().getMessagingManager().openConnection("+46701234567");
        TextMessage message = (TextMessage) connection.newMessage("text");
        message.setPayloadText("On my way");
        connection.send(message);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+46701234567", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
        assertNull(connection.newMessage("binary"));
        assertNull(connection.newMessage("multipart"));
        assertNull(connection.newMessage("fax"));
    }
}
