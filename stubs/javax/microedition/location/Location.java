/* Stand-in for the location API's Location (javax.microedition.location, JSR-179): the members this project uses. */
package javax.microedition.location;

public class Location {
	protected boolean valid;
	protected QualifiedCoordinates coordinates;

	public boolean isValid() {
		return valid;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}
}
