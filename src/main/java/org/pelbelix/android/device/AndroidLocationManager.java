/*
 * Adapts Android GPS and orientation sensors to the MIDP location API, and serves as both the
 * manager and the sole provider. Setting a listener starts or stops GPS updates on the main
 * looper; each fix or AVAILABLE status is passed to that listener. Orientation is read lazily: the
 * first request registers a sensor listener that keeps one shared object updated.
 */
package org.pelbelix.android.device;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.Orientation;
import javax.microedition.location.QualifiedCoordinates;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.device.LocationManager;

public class AndroidLocationManager extends LocationProvider 
	implements LocationManager, LocationListener,SensorEventListener {

	private javax.microedition.location.LocationListener listener;
	MicroEmulatorActivity emulator = null;
	
	private SetableOrientation orientation = null;
	
	
	
	public AndroidLocationManager(MicroEmulatorActivity emulatorActivity) {
		this.emulator = emulatorActivity;
	}

	@Override
	public LocationProvider getLocationProvider(Criteria criteria) {
		// Criteria are ignored; this instance is always the provider.
		return this;
	}

	@Override
	public void setLocationListener(
			javax.microedition.location.LocationListener listener,
			int interval, int timeout, int maxAge) {
		// Interval, timeout and max age are unused. A non-null listener asks for every GPS update
		// (zero time and distance) on the main looper, and null stops updates.
		this.listener = listener;
		
		android.location.LocationManager lm = (android.location.LocationManager) emulator.getSystemService(Context.LOCATION_SERVICE);
		if(listener != null) {
		lm.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());		
		} else {
			lm.removeUpdates(this);
		}
	}

	@Override
	public Location getLocation() throws IOException {
		return null;
	}

	@Override
	public QualifiedCoordinates getQualifiedCoordinates() {
		return null;
	}
	
	@Override
	public Orientation getLastKnownOrientation() {
		// The sensor is registered only once, on the first call. If no orientation sensor exists,
		// null is returned and the next call tries again.
		if(orientation==null){
			try{
				SensorManager sensorManager = (SensorManager) emulator.getSystemService(Context.SENSOR_SERVICE);
				Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				if(sensor == null){
					return null;
				}
				orientation = new SetableOrientation(0, sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD, 0, 0);
				// The orientation object exists before registration, so onSensorChanged can rely
				// on it.
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			} catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		return orientation;
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		if(listener!=null) {
			listener.locationUpdated(this, new AndroidLocation(location));
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
		case android.location.LocationProvider.AVAILABLE:
    		if(listener!=null) {
    			// A status change to available sends an AndroidLocation built with no fix data.
    			listener.locationUpdated(this, new AndroidLocation());
    		}
			break;
		case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:
			break;
		case android.location.LocationProvider.OUT_OF_SERVICE:
			break;
		}
	}

	@Override
	public int getState() {
		// Always reports available, whatever the GPS state.
		return LocationProvider.AVAILABLE;
	}

	@Override
	public void openAndroidGpsSettings() {
		Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);   
		// NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
		gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		emulator.startActivityForResult(gpsOptionsIntent,0);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor values are ordered azimuth, pitch, roll, at indices 0, 1 and 2.
		orientation.setPitch(event.values[1]);
		orientation.setRoll(event.values[2]);
		// Landscape is detected when the display is wider than tall.
		if(emulator.getWindowManager().getDefaultDisplay().getWidth()>emulator.getWindowManager().getDefaultDisplay().getHeight()){
			// In landscape the azimuth is shifted by 90 degrees and wrapped, e.g. 300 becomes 30.
			orientation.setAzimuth((event.values[0]+90)%360);
		} else {
			orientation.setAzimuth(event.values[0]);
		}
	}
	
	/**
	 * Orientation with setters that write the inherited fields, so one instance can be updated in
	 * place.
	 */
	public class SetableOrientation extends Orientation {

		public SetableOrientation(float azimuth, boolean isMagnetic, float pitch, float roll) {
			super(azimuth, isMagnetic, pitch, roll);
		}
		
		public void setAzimuth(float azimuth){
			this.azimuth = azimuth;
		}
		
		public void setMagnetic(boolean magnetic){
			this.magnetic = magnetic;
		}
		
		public void setPitch(float pitch){
			this.pitch = pitch;
		}
		
		public void setRoll(float roll){
			this.roll = roll;
		}
		
	}

}
