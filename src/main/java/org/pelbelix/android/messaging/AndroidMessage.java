package org.pelbelix.android.messaging;

import javax.wireless.messaging.TextMessage;

public class AndroidMessage implements TextMessage {
	private String payloadText;

	/** @param type the message type; only text messages are made */
	public AndroidMessage(String type) {
	}

	public String getPayloadText() {
		return payloadText;
	}

	public void setPayloadText(String data) {
		payloadText = data;
	}
}
