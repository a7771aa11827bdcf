/*
 * Marker for a device's virtual keyboard manager; it declares no methods.
 */
package org.pelbelix.device;

public interface VirtualKeyboardManager {
}
