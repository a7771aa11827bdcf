package org.pelbelix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbelix.android.device.AndroidDeviceDisplay;
import org.pelbelix.device.DeviceFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import se.pridatra.lp.AppRun;
import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.MidpTestRunner;

@RunWith(MidpTestRunner.class)
public class MicroEmulatorActivityTest
{
    private AppRun run;

    @Before
    public void start()
    {
        run = AppRun.start();
    }

    @After
    public void stop()
    {
        if (run != null)
            run.stop();
    }

    @Test
    public void activityHelpers() throws Exception
    {
        MicroEmulator activity = run.activity;
        assertEquals(1232, activity.getResourceAsFileDescriptor("/en.lic").getLength());
        assertEquals(1232, activity.getResourceAsFileDescriptor("en.lic").getLength());
        assertNull(activity.getResourceAsFileDescriptor("/de.lic"));
        List<String> ran = new ArrayList<>();
        assertTrue(activity.post(() -> ran.add("inline")));
        Thread other = new Thread(() -> activity.post(() -> ran.add("queued")));
        other.start();
        other.join();
        assertEquals(List.of("inline"), ran);
        AppRun.waitFor(() -> ran.size() == 2);
        View view = new View(activity);
        activity.setContentView(view);
        assertSame(view, activity.getContentView());
        PowerManager.WakeLock cpu = ShadowPowerManager.getLatestWakeLock();
        assertTrue(cpu.isHeld());
        run.stop();
        run = null;
        assertFalse(cpu.isHeld());
    }

    @Test
    public void proxyFollowsTheWifiState()
    {
        WifiManager wifi = (WifiManager) run.activity.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        System.setProperty("http.proxyHost", "proxy.test");
        System.setProperty("http.proxyPort", "8080");
        AppRun.waitFor(() -> System.getProperty("http.proxyHost") == null && System.getProperty("http.proxyPort") == null);
        wifi.setWifiEnabled(false);
        AppRun.waitFor(() -> "-1".equals(System.getProperty("http.proxyPort")));
        System.getProperties().remove("http.proxyPort");
    }

    @Test
    public void rotationResizesTheMidletDisplay()
    {
        RuntimeEnvironment.setQualifiers("+land");
        run.controller.configurationChange();
        Display display = run.activity.getWindowManager().getDefaultDisplay();
        AndroidDeviceDisplay device = (AndroidDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        assertTrue(MicroEmulator.getTopBarHeight() > 0);
        assertEquals(display.getWidth(), device.displayRectangleWidth);
        assertEquals(display.getHeight() - MicroEmulator.getTopBarHeight(), device.displayRectangleHeight);
        assertTrue(device.getWidth() > device.getHeight());
        run.screenshot();
        assertEquals(device.getWidth(), Lightpilot.activeScreen.width);
    }

    @Test
    public void cellInformationIsSplitFromTheOperators()
    {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) run.activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkOperator("310260");
        telephony.setSimOperator("24001");
        telephony.setNetworkCountryIso("us");
        telephony.setSimCountryIso("se");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(12, 345);
        telephony.setCellLocation(cell);
        Map properties = DeviceFactory.getDevice().getSystemProperties();
        assertEquals("310260", properties.get("NetworkOperator"));
        assertEquals("310", properties.get("CMCC"));
        assertEquals("260", properties.get("CMNC"));
        assertEquals("240", properties.get("MCC"));
        assertEquals("01", properties.get("MNC"));
        assertEquals("345", properties.get("CellId"));
        assertEquals("12", properties.get("Lac"));
        assertEquals("us", properties.get("NCCode"));
        assertEquals("se", properties.get("SCCode"));
        telephony.setNetworkOperator("");
        properties = DeviceFactory.getDevice().getSystemProperties();
        assertNull(properties.get("CellId"));
        assertEquals("240", properties.get("MCC"));
    }
}
