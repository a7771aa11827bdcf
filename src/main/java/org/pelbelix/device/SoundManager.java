/*
 * Marker for a device's sound manager; it declares no methods.
 */
package org.pelbelix.device;

public interface SoundManager {
}
