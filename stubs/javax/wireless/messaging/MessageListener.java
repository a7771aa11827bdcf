/* Stand-in for the messaging API's MessageListener (javax.wireless.messaging, JSR-120): a bare type. */
package javax.wireless.messaging;

public interface MessageListener {
}
