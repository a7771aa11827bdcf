package org.pelbelix.device;

public interface IntentListener {
	/** Called with the data string of an intent the app was started with. */
	void intentDataUpdated(String data);
}
