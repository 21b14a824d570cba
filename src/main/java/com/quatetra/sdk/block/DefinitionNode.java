/*
 * Abstract Node subtype with a public, mutable list of Block objects.
 */
package com.quatetra.sdk.block;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.Node;

import java.util.List;

public abstract class DefinitionNode extends Node {
    public List<Block> blocks;
}
