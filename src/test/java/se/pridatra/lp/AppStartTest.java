package se.pridatra.lp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbelix.android.MicroEmulator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.pridatra.lp.gui.MessagePopup;
import se.pridatra.lp.gui.Widget;
import se.pridatra.lp.util.Utils;
import standin.LicenceServer;

@RunWith(MidpTestRunner.class)
public class AppStartTest
{
    private AppRun run;

    @After
    public void stop()
    {
        if (run != null)
            run.stop();
    }

    @Test
    public void startWithoutLicenceShowsLicenceStartScreen() throws Exception
    {
        run = AppRun.start();
        assertNull(Lightpilot.instance.splashCanvas);
        assertEquals(12, RecordStore.openRecordStore("Wisepilot", false).getNumRecords());
        assertEquals(2, RecordStore.openRecordStore("WisepilotK", false).getNumRecords());
        assertEquals(30000, Settings.positionInterval);
        assertEquals("en", Settings.getLanguage());
        assertEquals(14, Lightpilot.getActiveScreenId());
        assertEquals("Get started", run.activity.getTitle());
        assertFalse(Settings.activated);
    }

    @Test
    public void storedLicenceTypeIsCheckedAndRefused() throws Exception
    {
        LicenceServer server = new LicenceServer();
        run = AppRun.start();
        Settings.server = server.getUrl();
        Lightpilot.writeSettings(3, "standard".getBytes(), true);
        run.stop();
        run = AppRun.start();
        AppRun.waitFor(() -> Lightpilot.currentScreen instanceof MessagePopup);
        assertEquals(Utils.getErrorText(62), Lightpilot.currentScreen.text);
        assertEquals(0, Lightpilot.getActiveScreenId());
        assertFalse(Settings.activated);
        server.stop();
    }

    @Test
    public void pauseAndDestroyReachTheMidletAndSettingsSurvive()
    {
        run = AppRun.start();
        LocationManager lm = (LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        run.controller.pause();
        assertTrue(Lightpilot.paused);
        Settings.nightMode = true;
        run.controller.stop().destroy();
        assertTrue(Lightpilot.destroyed);
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        Settings.setDefaults();
        run = AppRun.start();
        assertTrue(Settings.nightMode);
        assertSame(ColorScheme.night, ColorScheme.current);
    }

    @Test
    public void intentDataReachesTheIntentHandler()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroEmulator.class)
            .setData(Uri.parse("lightpilot://command=70&details=Hello"));
        run = new AppRun();
        run.controller = Robolectric.buildActivity(MicroEmulator.class, intent).setup();
        run.activity = run.controller.get();
        AppRun.waitFor(() -> Lightpilot.rootScreen != null && Lightpilot.instance.splashCanvas == null);
        AppRun.waitFor(() -> {
            Lightpilot.getCanvas().getWidth();
            return Lightpilot.currentScreen instanceof MessagePopup;
        });
        assertEquals("Hello", Lightpilot.currentScreen.text);
        assertNull(run.activity.getIntent().getData());
    }

    @Test
    public void layoutFollowsTheDeviceFonts()
    {
        run = AppRun.start();
        int plain = Font.getFont(64, 0, 0).getHeight();
        assertTrue(plain > 10);
        assertEquals(plain - 1, Widget.plainFont.height);
        assertEquals((plain - 1 + 6) * 3 / 2, Widget.plainRowHeight);
        assertEquals((Font.getFont(64, 1, 0).getHeight() - 1 + 7) * 3 / 2, Widget.boldRowHeight);
        assertEquals(Math.max(plain - 1, 40), Widget.minTouchHeight);
        assertTrue(Widget.touchLayout);
    }
}
