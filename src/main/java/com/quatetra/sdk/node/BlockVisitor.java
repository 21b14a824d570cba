package com.quatetra.sdk.node;

import com.quatetra.sdk.block.DefinitionNode;

/**
 * Base of the block nodes: paragraphs, thematic breaks and the document root.
 */
public abstract class BlockVisitor extends DefinitionNode {
}
