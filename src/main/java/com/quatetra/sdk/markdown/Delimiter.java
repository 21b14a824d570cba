/*
 * Holds one delimiter entry: the node it belongs to, its start and end source ranges, a strong
 * flag and the ListBlock it sits in, linked to the entry before it through previous.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.cursor.SourceRange;
import com.quatetra.sdk.node.Node;

public class Delimiter {
    public final Node node;
    /**
     * Unlike the final fields, these two flags can change later; a new entry starts able to open
     * but not to close.
     */
    public boolean canOpen = true;
    public boolean canClose = false;
    public final SourceRange startPos;
    public final SourceRange endPos;
    public final boolean isStrong;
    public final Delimiter previous;
    public final ListBlock block;

    public Delimiter(Node node, SourceRange startPos,
                     SourceRange endPos, Delimiter previous, ListBlock parent, boolean isStrong) {
        this.node = node;
        this.startPos = startPos;
        this.endPos = endPos;
        this.isStrong = isStrong;
        this.previous = previous;
        this.block = parent;
    }
}
