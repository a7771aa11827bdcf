/* Stand-in for the messaging API's TextMessage (javax.wireless.messaging, JSR-120): the members this project uses. */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	String getPayloadText();

	void setPayloadText(String data);
}
