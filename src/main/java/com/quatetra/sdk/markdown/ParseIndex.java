/*
 * Pairs a start and an end position with a content flag; -1 marks whichever side is unset.
 */
package com.quatetra.sdk.markdown;

public class ParseIndex {
    public final int start;
    public final int end;
    public final boolean hasContent;

    public ParseIndex(int start, int end, boolean hasContent) {
        this.start = start;
        this.end = end;
        this.hasContent = hasContent;
    }

    /**
     * For example, ofStart(7) gives start 7, end -1 and hasContent false.
     */
    public static ParseIndex ofStart(int start) {
        return new ParseIndex(start, -1, false);
    }

    public static ParseIndex ofEnd(int end) {
        return new ParseIndex(-1, end, false);
    }
}
