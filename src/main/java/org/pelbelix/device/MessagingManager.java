package org.pelbelix.device;

import javax.wireless.messaging.MessageConnection;

public interface MessagingManager {
	/** @param address the phone number messages go to */
	MessageConnection openConnection(String address);
}
