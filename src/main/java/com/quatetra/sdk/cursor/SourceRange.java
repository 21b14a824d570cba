/*
 * Pairs a line number with a character index; CharCursor.reset reads back only the index.
 */
package com.quatetra.sdk.cursor;

public class SourceRange {
    public final int line;
    public final int index;

    public SourceRange(int line, int index) {
        this.line = line;
        this.index = index;
    }
}
