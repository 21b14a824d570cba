/*
 * Describes a list: its item nodes, marker character, tight and ordered flags, and links to
 * enclosing list blocks.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.node.Node;

import java.util.List;

public class ListBlock {
    public final List<Node> items;
    public final char marker;
    public final boolean tight;
    public final boolean ordered;
    /**
     * The constructor's parentBlock argument is stored here; the constructor does not assign the
     * parentBlock field.
     */
    public ListBlock outerBlock;
    public ListBlock parentBlock;
    public final int itemCount;

    public ListBlock(List<Node> items, char marker, boolean tight, boolean ordered, ListBlock parentBlock) {
        this.items = items;
        this.marker = marker;
        this.tight = tight;
        this.ordered = ordered;
        this.outerBlock = parentBlock;
        // Counted once at construction, so later changes to items are not reflected.
        this.itemCount = items.size();
    }
}
