package se.pridatra.lp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import se.pridatra.lp.util.Position;

@RunWith(MidpTestRunner.class)
public class PositionTest
{
    private AppRun run;

    private LocationManager lm;

    @Before
    public void start()
    {
        run = AppRun.start();
        lm = (LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE);
        Lightpilot.lastDeliveryTime = 0;
        Lightpilot.lastPosition = null;
        Lightpilot.touchActivity();
    }

    @After
    public void stop()
    {
        run.stop();
    }

    private void fix(double latitude, double longitude)
    {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        AppRun.waitFor(() -> true);
    }

    private static String shown()
    {
        return Lightpilot.getScreen(5).text;
    }

    @Test
    public void gpsFixReachesThePositionScreen()
    {
        Lightpilot.getLocationService().setEnabled(true);
        fix(59.33, 18.06);
        assertEquals(2, Lightpilot.getLocationService().getState());
        assertEquals("Latitude: 59.33\nLongitude: 18.06\nQuality: 100 %", shown());
        assertTrue(Lightpilot.isWakeNeeded());
        Lightpilot.onPositionUpdate(new Position(Double.NaN, Double.NaN, false));
        assertEquals(1, Lightpilot.getLocationService().getState());
        assertEquals(50, Lightpilot.getLocationService().getQuality());
        Lightpilot.getLocationService().setEnabled(false);
        fix(59.33, 18.06);
        assertFalse(Lightpilot.isWakeNeeded());
    }

    @Test
    public void positionsAreDeliveredByIntervalAndDistance()
    {
        fix(59.33, 18.06);
        assertEquals("Latitude: 59.33\nLongitude: 18.06\nQuality: 0 %", shown());
        fix(59.34, 18.06);
        assertTrue(shown().startsWith("Latitude: 59.33\n"));
        Lightpilot.lastDeliveryTime = 0;
        fix(59.331, 18.06);
        assertTrue(shown().startsWith("Latitude: 59.33\n"));
        Lightpilot.onPositionUpdate(new Position(Double.NaN, Double.NaN, false));
        assertTrue(shown().startsWith("Latitude: 59.33\n"));
        fix(59.34, 18.06);
        assertTrue(shown().startsWith("Latitude: 59.34\n"));
    }

    @Test
    public void updatesPauseWithoutActivityUntilTouched()
    {
        Lightpilot.lastInputTime = 0;
        assertFalse(Lightpilot.isRecentlyActive());
        fix(59.33, 18.06);
        assertNull(shown());
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        run.tap(20, 200);
        AppRun.waitFor(() -> shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 1);
        assertTrue(Lightpilot.isRecentlyActive());
    }

    @Test
    public void wakeKeepsTheBacklightOn()
    {
        Lightpilot.setWakePending(true);
        AppRun.waitFor(() -> (run.activity.getWindow().getAttributes().flags
            & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Lightpilot.setWakePending(false);
    }
}
