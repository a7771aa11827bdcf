/* Stand-in for the MIDP API's MIDlet (javax.microedition.midlet), written from this project's callers. */
package javax.microedition.midlet;

public abstract class MIDlet {
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
