/* Stand-in for the location API's LocationListener (javax.microedition.location, JSR-179): the members this project uses. */
package javax.microedition.location;

public interface LocationListener {
	void locationUpdated(LocationProvider provider, Location location);
}
