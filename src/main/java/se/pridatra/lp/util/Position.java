/*
 * An immutable latitude and longitude in degrees, with a flag for whether they came from a GPS
 * fix. equals and hashCode look only at the coordinates, so the fix flag does not affect them.
 * distanceTo gives the great-circle distance in metres.
 */
package se.pridatra.lp.util;

/**
 * A position in degrees, from a GPS fix or without one.
 */
public class Position
{
    /**
     * A mean Earth radius in metres, which is why distanceTo returns metres.
     */
    private static final double EARTH_RADIUS = 6371000;

    public final double latitude;

    public final double longitude;

    private final boolean fix;

    public Position(double latitude, double longitude, boolean fix)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.fix = fix;
    }

    /** Both coordinates are in range, which NaN is not. */
    public boolean isValid()
    {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    public boolean hasFix()
    {
        return fix;
    }

    public boolean equals(Object other)
    {
        return other instanceof Position
            && ((Position) other).latitude == latitude
            && ((Position) other).longitude == longitude;
    }

    public int hashCode()
    {
        return Double.valueOf(latitude).hashCode() ^ Double.valueOf(longitude).hashCode();
    }

    /**
     * @return the great-circle distance in metres
     */
    public double distanceTo(Position other)
    {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        // Haversine: a is the square of half the straight-line chord between the two points on a
        // unit sphere.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Example: going 1 degree north gives dLat = 0.0174533 and a = sin²(0.0087266), so
        // asin(sqrt(a)) = 0.0087266, and 2 × 6371000 × 0.0087266 is about 111195 metres.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
