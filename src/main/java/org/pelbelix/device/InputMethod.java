/*
 * Marker for a device's input method; it declares no methods.
 */
package org.pelbelix.device;

public interface InputMethod {
}
