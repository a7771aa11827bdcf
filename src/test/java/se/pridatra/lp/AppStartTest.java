package se.pridatra.lp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static se.pridatra.lp.Lightpilot.*;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import se.pridatra.lp.gui.MessagePopup;
import se.pridatra.lp.gui.Widget;
import se.pridatra.lp.util.Utils;
import standin.LicenceServer;

public class AppStartTest extends AppRun
{
    @Test
    public void startWithoutLicenceShowsLicenceStartScreen() throws Exception
    {
        // The record counts and defaults are what a first start writes.
        assertEquals(12, RecordStore.openRecordStore("Wisepilot", false).getNumRecords());
        assertEquals(2, RecordStore.openRecordStore("WisepilotK", false).getNumRecords());
        assertEquals(30000, Settings.positionInterval);
        assertEquals("en", Settings.getLanguage());
        assertEquals(14, getActiveScreenId());
        assertEquals("Get started", activity.getTitle());
        assertFalse(Settings.activated);
    }

    @Test
    public void storedLicenceTypeIsCheckedAndRefused() throws Exception
    {
        LicenceServer server = new LicenceServer();
        Settings.server = server.getUrl();
        // Setting 3 holds the stored licence type. Restarting makes the app check it against the
        // server, which refuses it with error 62.
        writeSettings(3, "standard".getBytes(), true);
        stop();
        start();
        waitFor(() -> currentScreen instanceof MessagePopup);
        assertEquals(Utils.getErrorText(62), currentScreen.text);
        assertEquals(0, getActiveScreenId());
        assertFalse(Settings.activated);
        server.stop();
    }

    @Test
    public void pauseAndDestroyReachTheMidletAndSettingsSurvive()
    {
        LocationManager lm = activity.getSystemService(LocationManager.class);
        // The running app holds exactly one GPS request, and destroying it removes that request.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        controller.pause();
        assertTrue(paused);
        Settings.nightMode = true;
        openScreen(16, false);
        openScreen(12, false);
        controller.stop().destroy();
        assertTrue(destroyed);
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // setDefaults wipes the in-memory values, so night mode coming back after start() proves
        // it was read from storage.
        Settings.setDefaults();
        start();
        assertTrue(Settings.nightMode);
        assertSame(ColorScheme.night, ColorScheme.current);
        assertEquals(0, getPreviousScreenId());
    }

    @Test
    public void intentDataReachesTheIntentHandler()
    {
        // The query "command=70&details=Hello" becomes command 70 with the text Hello. After
        // handling, the activity's intent data is cleared.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("lightpilot://command=70&details=Hello")));
        waitFor(() -> getCanvas().getWidth() > 0 && currentScreen instanceof MessagePopup);
        assertEquals("Hello", currentScreen.text);
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void layoutFollowsTheDeviceFonts()
    {
        int plain = Font.getFont(64, 0, 0).getHeight();
        assertTrue(plain > 10);
        assertEquals(plain - 1, Widget.plainFont.height);
        // A plain font height of 16 gives 15 for the widget font and (15 + 6) * 3 / 2 = 31 as the
        // row height, with integer division. The bold row adds 7 instead of 6, and touch targets
        // are at least 40 high.
        assertEquals((plain - 1 + 6) * 3 / 2, Widget.plainRowHeight);
        assertEquals((Font.getFont(64, 1, 0).getHeight() - 1 + 7) * 3 / 2, Widget.boldRowHeight);
        assertEquals(Math.max(plain - 1, 40), Widget.minTouchHeight);
    }
}
