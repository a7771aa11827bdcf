/*
 * Marker for a device's peer of a Command; it declares no methods.
 */
package org.pelbelix.device.ui;

public interface CommandUI {
}
