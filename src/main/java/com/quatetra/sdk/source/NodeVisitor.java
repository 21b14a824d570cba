/*
 * An interface with no methods, so implementing it adds nothing to call.
 */
package com.quatetra.sdk.source;

public interface NodeVisitor {
}
