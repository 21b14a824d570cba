package com.quatetra.sdk.source;

/**
 * One source line, or the rest of it.
 */
public class InlineNode {
    public final CharSequence text;

    public InlineNode(CharSequence text) {
        this.text = text;
    }
}
