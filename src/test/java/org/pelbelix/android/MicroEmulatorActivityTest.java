/*
 * Robolectric tests that start the app through AppRun and check the activity itself. They cover
 * resource lookup, posting work from any thread, the wake lock and keyguard over the lifecycle,
 * and the poller threads ending on stop. They also check that proxy system properties follow the
 * wifi state, that rotation resizes the MIDlet display, and that operator codes are split into
 * country and network parts.
 */
package org.pelbelix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.pelbelix.android.device.AndroidDeviceDisplay;
import org.pelbelix.device.DeviceFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import se.pridatra.lp.AppRun;
import se.pridatra.lp.Lightpilot;

public class MicroEmulatorActivityTest extends AppRun
{
    @Test
    public void activityHelpers() throws Exception
    {
        // The asset is found with or without a leading slash, and a language without a file gives
        // null.
        assertEquals(1232, activity.getResourceAsFileDescriptor("/en.lic").getLength());
        assertEquals(1232, activity.getResourceAsFileDescriptor("en.lic").getLength());
        assertNull(activity.getResourceAsFileDescriptor("/de.lic"));
        List<String> ran = new ArrayList<>();
        assertTrue(activity.post(() -> ran.add("inline")));
        Thread other = new Thread(() -> activity.post(() -> ran.add("queued")));
        other.start();
        other.join();
        assertEquals(List.of("inline"), ran);
        waitFor(() -> ran.size() == 2);
        View view = new View(activity);
        activity.setContentView(view);
        assertSame(view, activity.getContentView());
        // The CPU wake lock and the disabled keyguard both come from the running app, and pausing
        // re-enables the keyguard.
        PowerManager.WakeLock cpu = ShadowPowerManager.getLatestWakeLock();
        assertTrue(cpu.isHeld());
        KeyguardManager.KeyguardLock keyguard = activity.getSystemService(KeyguardManager.class).newKeyguardLock("test");
        assertFalse(shadowOf(keyguard).isEnabled());
        controller.pause();
        assertTrue(shadowOf(keyguard).isEnabled());
        List<Thread> pollers = new ArrayList<>();
        // Poller threads are found by any stack frame inside an inner class of
        // MicroEmulatorActivity.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(MicroEmulatorActivity.class.getName() + "$"))
                    pollers.add(thread);
        });
        assertFalse(pollers.isEmpty());
        // stop() also nulls the controller, so the @After stop does not destroy the activity a
        // second time.
        stop();
        assertFalse(cpu.isHeld());
        for (Thread poller : pollers)
        {
            // Each poller gets up to 6 s to notice the stop and end.
            poller.join(6000);
            assertFalse(poller.isAlive());
        }
    }

    @Test
    public void proxyFollowsTheWifiState()
    {
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        System.setProperty("http.proxyHost", "proxy.test");
        System.setProperty("http.proxyPort", "8080");
        // With wifi on, the app clears both proxy properties. With wifi off, the port becomes
        // "-1".
        waitFor(() -> System.getProperty("http.proxyHost") == null && System.getProperty("http.proxyPort") == null);
        wifi.setWifiEnabled(false);
        waitFor(() -> "-1".equals(System.getProperty("http.proxyPort")));
        // System properties are JVM-wide, so the leftover port is removed before later tests run.
        System.getProperties().remove("http.proxyPort");
    }

    @Test
    public void rotationResizesTheMidletDisplay()
    {
        // The landscape qualifier plus a configuration change makes the activity rotate as a
        // device would.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Display display = activity.getWindowManager().getDefaultDisplay();
        AndroidDeviceDisplay device = (AndroidDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        assertTrue(MicroEmulator.getTopBarHeight() > 0);
        assertEquals(display.getWidth(), device.displayRectangleWidth);
        // The MIDlet gets the full width and the height less the top bar.
        assertEquals(display.getHeight() - MicroEmulator.getTopBarHeight(), device.displayRectangleHeight);
        assertTrue(device.getWidth() > device.getHeight());
        draw(activity.getContentView());
        assertEquals(device.getWidth(), Lightpilot.activeScreen.width);
    }

    @Test
    public void cellInformationIsSplitFromTheOperators()
    {
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        telephony.setNetworkOperator("310260");
        telephony.setSimOperator("24001");
        telephony.setNetworkCountryIso("us");
        telephony.setSimCountryIso("se");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(12, 345);
        telephony.setCellLocation(cell);
        Map properties = DeviceFactory.getDevice().getSystemProperties();
        // Operator strings split after three digits. "310260" gives 310 and 260, and "24001" gives
        // 240 and "01" with its leading zero kept. The TreeMap sorts the keys so the string has a
        // fixed order.
        assertEquals("{CMCC=310, CMNC=260, CellId=345, Lac=12, MCC=240, MNC=01, NCCode=us, NetworkOperator=310260, SCCode=se}",
            new java.util.TreeMap(properties).toString());
        // An empty network operator drops the cell entries, but the SIM codes stay.
        telephony.setNetworkOperator("");
        properties = DeviceFactory.getDevice().getSystemProperties();
        assertNull(properties.get("CellId"));
        assertEquals("240", properties.get("MCC"));
    }
}
