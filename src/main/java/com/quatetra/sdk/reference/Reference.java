/*
 * Marker interface with no methods; only its type is used.
 */
package com.quatetra.sdk.reference;

public interface Reference {
}
