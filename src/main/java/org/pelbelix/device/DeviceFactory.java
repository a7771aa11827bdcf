/*
 * Holds the one current device, which is null until setDevice runs.
 */
package org.pelbelix.device;

public class DeviceFactory {
	private static Device device;

	public static Device getDevice() {
		return device;
	}

	public static void setDevice(Device newDevice) {
		device = newDevice;
	}
}
