package com.quatetra.sdk.node;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph; its inline content is added as children.
 */
public class Document extends BlockVisitor {

    // Every line was a link reference definition: nothing is left to show
    public void finish() {
        unlink();
    }

    public void addBlocks(List<Block> lines) {
        blocks = new ArrayList<>(lines);
    }
}
