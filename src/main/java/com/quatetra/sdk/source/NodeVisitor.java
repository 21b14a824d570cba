package com.quatetra.sdk.source;

/**
 * Parses the inline content of a block.
 */
public interface NodeVisitor {
}
