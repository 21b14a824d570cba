/*
 * Marker interface with no methods; only its type is used.
 */
package com.quatetra.sdk.processor;

public interface Processor {
}
