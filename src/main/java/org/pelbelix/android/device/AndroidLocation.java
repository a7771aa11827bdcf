package org.pelbelix.android.device;

import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

public class AndroidLocation extends Location {
	/**
	 * A location without a fix: not valid and without coordinates.
	 */
	public AndroidLocation() {
	}

	public AndroidLocation(android.location.Location location) {
		valid = true;
		coordinates = new QualifiedCoordinates(location.getLatitude(), location.getLongitude(),
				(float) location.getAltitude(), location.getAccuracy(), Float.NaN);
	}
}
