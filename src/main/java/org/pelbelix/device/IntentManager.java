/*
 * Hands the listener to the device DeviceFactory currently holds.
 */
package org.pelbelix.device;

public class IntentManager {
	public static void setIntentListener(IntentListener intentListener) {
		DeviceFactory.getDevice().setIntentListener(intentListener);
	}
}
