/*
 * Turns the updates of a LocationProvider, chosen with default Criteria, into Position objects and
 * passes each one to Lightpilot.onPositionUpdate. start registers this listener for an update
 * every second. When an update arrives and Lightpilot.isRecentlyActive is false, locationUpdated
 * unregisters the listener and sets paused. onActivity registers the listener again, but only when
 * paused is set.
 */
package se.pridatra.lp.gps;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.util.Position;

/**
 * Hands each location update to the MIDlet as a Position. Without recent user activity the
 * updates pause until the next activity.
 */
public class GpsTracker implements LocationListener
{
    /** Seconds between updates asked for. */
    private static final int INTERVAL = 1;

    private LocationProvider provider = null;

    private boolean paused = false;

    public void start()
    {
        provider = LocationProvider.getInstance(new Criteria());
        // Passing -1 as the timeout and as the maximum age asks the provider to use its own
        // defaults.
        provider.setLocationListener(this, INTERVAL, -1, -1);
    }

    public void stop()
    {
        if (provider != null)
            provider.setLocationListener(null, -1, -1, -1);
    }

    public void onActivity()
    {
        if (paused)
        {
            paused = false;
            provider.setLocationListener(this, INTERVAL, -1, -1);
        }
    }

    public void locationUpdated(LocationProvider source, Location location)
    {
        if (!Lightpilot.isRecentlyActive())
        {
            paused = true;
            source.setLocationListener(null, -1, -1, -1);
            return;
        }
        QualifiedCoordinates c = location.getQualifiedCoordinates();
        // An invalid fix, or one without coordinates, still reaches the MIDlet as a NaN Position
        // without a fix, and Position.isValid reports that as out of range.
        if (location.isValid() && c != null)
            Lightpilot.onPositionUpdate(new Position(c.getLatitude(), c.getLongitude(), true));
        else
            Lightpilot.onPositionUpdate(new Position(Double.NaN, Double.NaN, false));
    }
}
