/* Stand-in for the messaging API's MessageConnection (javax.wireless.messaging, JSR-120): the methods this project implements. */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection {
	Message newMessage(String type);

	Message newMessage(String type, String address);

	void send(Message msg) throws IOException;

	Message receive() throws IOException;

	int numberOfSegments(Message msg);

	void setMessageListener(MessageListener listener) throws IOException;

	void close() throws IOException;
}
