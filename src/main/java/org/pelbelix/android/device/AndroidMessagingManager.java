/*
 * Sends MIDP text messages as SMS and acts as both the messaging manager and the single
 * connection. openConnection stores the destination and returns this object, newMessage creates
 * text messages only, and send hands the payload to the default SmsManager. Receiving, segment
 * counting and listeners are empty.
 */
package org.pelbelix.android.device;

import android.telephony.gsm.SmsManager;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.android.messaging.AndroidMessage;
import org.pelbelix.device.MessagingManager;

public class AndroidMessagingManager implements MessagingManager, MessageConnection {
	
    public static final String TEXT_MESSAGE = "text";
    public static final String BINARY_MESSAGE = "binary";
    public static final String MULTIPART_MESSAGE = "multipart";
    
	MicroEmulatorActivity emulator = null;
	private SmsManager sm = null;
	private String phoneNumber;
	private AndroidMessage androidMessage;
	
	public AndroidMessagingManager(MicroEmulatorActivity emulatorActivity) {
		this.emulator = emulatorActivity;
		sm = SmsManager.getDefault();
	}

	@Override
	public void send(Message msg) {
		// Sends to the address from the last openConnection. The message must be a TextMessage or
		// the cast throws.
		sm.sendTextMessage(phoneNumber, null, ((TextMessage) msg).getPayloadText(), null, null);
	}

	@Override
	public Message newMessage(String msgType) {
		// Only "text" yields a message; binary, multipart and unknown types give null.
		if (msgType.equals(TEXT_MESSAGE)) {
			this.androidMessage =  new AndroidMessage(msgType);
			return androidMessage;
        } else if (msgType.equals(BINARY_MESSAGE)) {
        	return null;
        } else if (msgType.equals(MULTIPART_MESSAGE)) {
        	return null;
		} 
		return null;
	}

	@Override
	public MessageConnection openConnection(String address) {
		// All connections share this object, so the latest address wins for every later send.
		this.phoneNumber = address;
		return this;
	}

	@Override
	public void close() throws IOException {
		
	}

	@Override
	public Message newMessage(String type, String address) {
		return null;
	}

	@Override
	public int numberOfSegments(Message msg) {
		return 0;
	}

	@Override
	public Message receive() {
		return null;
	}

	@Override
	public void setMessageListener(MessageListener listener) {
	}

}
