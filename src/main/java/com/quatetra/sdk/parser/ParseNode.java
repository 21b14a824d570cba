/*
 * One node in a doubly linked list of grammar symbol groups, carrying a separator and optional and
 * repeated flags.
 */
package com.quatetra.sdk.parser;

import com.quatetra.sdk.grammar.GrammarSymbol;

import java.util.List;

public class ParseNode {

    public final char separator;
    public final boolean optional;
    public final boolean repeated;
    public final List<GrammarSymbol> items;
    public final int size;
    /**
     * Only next is set by the constructor; the caller must link previous.
     */
    public ParseNode previous;
    public ParseNode next;

    public ParseNode(List<GrammarSymbol> items, char separator, boolean optional, boolean repeated, ParseNode next) {
        this.items = items;
        this.separator = separator;
        this.optional = optional;
        this.repeated = repeated;
        this.next = next;
        // size is captured once, so later changes to items do not update it.
        this.size = items.size();
    }
}
