/* Stand-in for the location API's Orientation (javax.microedition.location, JSR-179): the members this project uses. */
package javax.microedition.location;

public class Orientation {
	protected float azimuth;
	protected boolean magnetic;
	protected float pitch;
	protected float roll;

	public Orientation(float azimuth, boolean isMagnetic, float pitch, float roll) {
		this.azimuth = azimuth;
		this.magnetic = isMagnetic;
		this.pitch = pitch;
		this.roll = roll;
	}

	public float getCompassAzimuth() {
		return azimuth;
	}

	public boolean isOrientationMagnetic() {
		return magnetic;
	}

	public float getPitch() {
		return pitch;
	}

	public float getRoll() {
		return roll;
	}
}
