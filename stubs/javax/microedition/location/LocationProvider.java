/* Stand-in for the location API's LocationProvider (javax.microedition.location, JSR-179): the members this project uses. */
package javax.microedition.location;

import org.pelbelix.device.DeviceFactory;

public abstract class LocationProvider {
	public static final int AVAILABLE = 1;
	public static final int TEMPORARILY_UNAVAILABLE = 2;
	public static final int OUT_OF_SERVICE = 3;

	public static LocationProvider getInstance(Criteria criteria) {
		return DeviceFactory.getDevice().getLocationManager().getLocationProvider(criteria);
	}

	public abstract void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge);

	public abstract int getState();
}
