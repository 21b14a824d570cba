package com.quatetra.sdk.node;

import com.quatetra.sdk.block.DefinitionNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A link reference definition: [label]: destination "title". The title may be null.
 */
public class ReferenceDefinition extends DefinitionNode {
    public final String label;
    public final String destination;
    public final String title;

    public ReferenceDefinition(String label, String destination, String title) {
        this.label = label;
        this.destination = destination;
        this.title = title;
    }

    // The caller clears its list right after, so a copy is kept
    public void setLines(List<Block> lines) {
        blocks = new ArrayList<>(lines);
    }
}
