/* Stand-in for the MIDP API's RecordStoreException (javax.microedition.rms). */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
