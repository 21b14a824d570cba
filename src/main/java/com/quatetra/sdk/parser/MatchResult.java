/*
 * Pairs a list of matched DefaultMessageHandler objects with a NameTable in final fields; only the
 * list has a getter.
 */
package com.quatetra.sdk.parser;

import com.quatetra.sdk.page.DefaultMessageHandler;

import java.util.List;

public class MatchResult {

    public final List<DefaultMessageHandler> matches;
    public final NameTable table;

    public MatchResult(List<DefaultMessageHandler> matches, NameTable table) {
        this.matches = matches;
        this.table = table;
    }

    public List<DefaultMessageHandler> getMatches() {
        return matches;
    }
}
