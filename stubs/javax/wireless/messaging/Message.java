/* Stand-in for the messaging API's Message (javax.wireless.messaging, JSR-120). */
package javax.wireless.messaging;

public interface Message {
}
