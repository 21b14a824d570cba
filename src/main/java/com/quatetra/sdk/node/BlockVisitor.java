/*
 * Abstract base for block nodes; adds nothing to DefinitionNode.
 */
package com.quatetra.sdk.node;

import com.quatetra.sdk.block.DefinitionNode;

public abstract class BlockVisitor extends DefinitionNode {
}
