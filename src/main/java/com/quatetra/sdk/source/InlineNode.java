/*
 * Holds one CharSequence of text, fixed at construction.
 */
package com.quatetra.sdk.source;

public class InlineNode {
    public final CharSequence text;

    public InlineNode(CharSequence text) {
        this.text = text;
    }
}
