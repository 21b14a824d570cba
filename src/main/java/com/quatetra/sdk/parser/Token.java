/*
 * Marks a start and end position with an optional flag; the factory methods build one-sided
 * tokens, using -1 for the missing side.
 */
package com.quatetra.sdk.parser;

public class Token {

    public final int start;
    public final int end;
    public final boolean optional;

    public Token(int start, int end, boolean optional) {
        this.start = start;
        this.end = end;
        this.optional = optional;
    }

    public static Token ofStart(int start) {
        return new Token(start, -1, false);
    }

    public static Token ofEnd(int end) {
        return new Token(-1, end, false);
    }
}
