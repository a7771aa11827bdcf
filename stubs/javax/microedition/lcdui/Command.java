/* Stand-in for the MIDP API's Command (javax.microedition.lcdui): a bare type, only named by the device's UI factory. */
package javax.microedition.lcdui;

public class Command {
}
