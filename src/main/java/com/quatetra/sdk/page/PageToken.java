package com.quatetra.sdk.page;

/**
 * Marker type with no methods that names the page to create.
 */
public interface PageToken {
}
