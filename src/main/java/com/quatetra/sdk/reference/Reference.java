package com.quatetra.sdk.reference;

/**
 * An extension of the inline parser; none is registered.
 */
public interface Reference {
}
