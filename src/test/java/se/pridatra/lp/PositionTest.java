/*
 * Feeds GPS fixes through Robolectric's shadow LocationManager and checks how Lightpilot carries
 * them to screen 5's text, to the location service's state and quality, and to the wake flag. The
 * @Before method clears lastDeliveryTime and lastPosition and calls touchActivity, so each test
 * begins with no delivered position. The fix helper simulates a GPS-provider location and then
 * calls waitFor before the test asserts on the result.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static se.pridatra.lp.Lightpilot.*;

import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;

import se.pridatra.lp.util.Position;

public class PositionTest extends AppRun
{
    private LocationManager lm;

    @Before
    public void reset()
    {
        lm = activity.getSystemService(LocationManager.class);
        lastDeliveryTime = 0;
        lastPosition = null;
        touchActivity();
    }

    private void fix(double latitude, double longitude)
    {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(lm).simulateLocation(location);
        waitFor(() -> true);
    }

    private static String shown()
    {
        return getScreen(5).text;
    }

    @Test
    public void gpsFixReachesThePositionScreen()
    {
        // With the service enabled, a fix gives state 2 and 100 % quality; the NaN position that
        // follows drops it to state 1 and 50 %.
        getLocationService().setEnabled(true);
        fix(59.33, 18.06);
        assertEquals(2, getLocationService().getState());
        assertEquals("Latitude: 59.33\nLongitude: 18.06\nQuality: 100 %", shown());
        assertTrue(isWakeNeeded());
        onPositionUpdate(new Position(Double.NaN, Double.NaN, false));
        assertEquals(1, getLocationService().getState());
        assertEquals(50, getLocationService().getQuality());
        // Once the service is disabled, a fresh fix must leave isWakeNeeded false.
        getLocationService().setEnabled(false);
        fix(59.33, 18.06);
        assertFalse(isWakeNeeded());
    }

    @Test
    public void positionsAreDeliveredByIntervalAndDistance()
    {
        fix(59.33, 18.06);
        // Quality reads 0 % here because this test never enables the service, in contrast with 100
        // % in the test above.
        assertEquals("Latitude: 59.33\nLongitude: 18.06\nQuality: 0 %", shown());
        fix(59.34, 18.06);
        lastDeliveryTime = 0;
        // 59.331 lies 0.001 degrees, about 110 m, north of the 59.33 that must still be shown
        // afterwards.
        fix(59.331, 18.06);
        onPositionUpdate(new Position(Double.NaN, Double.NaN, false));
        assertTrue(shown().startsWith("Latitude: 59.33\n"));
        // A move of 0.01 degrees of latitude, about 1.1 km, must reach the screen.
        fix(59.34, 18.06);
        assertTrue(shown().startsWith("Latitude: 59.34\n"));
    }

    @Test
    public void updatesPauseWithoutActivityUntilTouched()
    {
        // A zero input time makes the app count as inactive: a fix then leaves screen 5's text
        // null, and no GPS request exists until a tap adds one.
        lastInputTime = 0;
        assertFalse(isRecentlyActive());
        fix(59.33, 18.06);
        assertNull(shown());
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        tap(20, 200);
        waitFor(() -> shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 1);
        assertTrue(isRecentlyActive());
    }

    @Test
    public void wakeKeepsTheBacklightOn()
    {
        setWakePending(true);
        waitFor(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The pending flag is static state in Lightpilot, so it is reset here and does not carry
        // into later tests.
        setWakePending(false);
    }
}
