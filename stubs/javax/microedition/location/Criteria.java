/* Stand-in for the location API's Criteria (javax.microedition.location, JSR-179): a bare type, as every provider here serves any criteria. */
package javax.microedition.location;

public class Criteria {
}
