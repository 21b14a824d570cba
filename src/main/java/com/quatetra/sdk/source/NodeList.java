/*
 * An ordered list of InlineNode items that can be built from one node and joined into plain text.
 */
package com.quatetra.sdk.source;

import java.util.ArrayList;
import java.util.List;

public class NodeList {
    public final List<InlineNode> items = new ArrayList<>();

    /**
     * Returns a mutable list holding just that node; more nodes can be added to items.
     */
    public static NodeList of(InlineNode node) {
        NodeList list = new NodeList();
        list.items.add(node);
        return list;
    }

    // The lines joined with '\n'
    public String text() {
        StringBuilder builder = new StringBuilder();
        // A separator goes before every item except the first: items a, b, c give a, newline, b,
        // newline, c, one item gives its text alone, and none gives an empty string.
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append('\n');
            }
            builder.append(items.get(i).text);
        }
        return builder.toString();
    }
}
