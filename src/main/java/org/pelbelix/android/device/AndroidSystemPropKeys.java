package org.pelbelix.android.device;

/**
 * Keys of the cell information in the device's system properties.
 */
public class AndroidSystemPropKeys {
	public enum Android {
		NCCode, NetworkOperator, SCCode, CMCC, CMNC, CellId, Lac, MCC, MNC
	}
}
