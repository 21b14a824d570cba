package com.quatetra.sdk.block;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.Node;

import java.util.List;

/**
 * A node that keeps the source spans of its lines; null until the first one is added.
 */
public abstract class DefinitionNode extends Node {
    public List<Block> blocks;
}
