/*
 * Holds one grammar rule's state: its symbol, its first and follow sets, a parent context, the
 * current ParseNode and a recursion flag, all fixed at construction.
 */
package com.quatetra.sdk.parser;

import com.quatetra.sdk.grammar.GrammarSymbol;
import com.quatetra.sdk.markdown.SymbolSet;

public class ParseContext {

    public final GrammarSymbol rule;
    public final SymbolSet firstSet;
    public final SymbolSet followSet;
    public final boolean recursive;
    public final ParseContext parent;
    public final ParseNode node;

    /**
     * allowEmpty starts true and matched starts false; these are the only fields that can change
     * after construction.
     */
    public boolean allowEmpty = true;
    public boolean matched = false;

    public ParseContext(GrammarSymbol rule, SymbolSet firstSet, SymbolSet followSet, ParseContext parent, ParseNode node, boolean recursive) {
        this.rule = rule;
        this.firstSet = firstSet;
        this.followSet = followSet;
        this.recursive = recursive;
        this.parent = parent;
        this.node = node;
    }
}
