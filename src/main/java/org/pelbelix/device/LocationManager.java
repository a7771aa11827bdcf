/*
 * Location services a device offers: providers chosen by criteria, current and last known
 * readings, and a way to open the platform's GPS settings.
 */
package org.pelbelix.device;

import java.io.IOException;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.Orientation;
import javax.microedition.location.QualifiedCoordinates;

public interface LocationManager {
	LocationProvider getLocationProvider(Criteria criteria);

	Location getLocation() throws IOException;

	QualifiedCoordinates getQualifiedCoordinates();

	Orientation getLastKnownOrientation();

	void openAndroidGpsSettings();
}
