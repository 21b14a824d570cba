/*
 * Pairs a mutable text buffer with a position that starts at 0.
 */
package com.quatetra.sdk.markdown;

public class PositionedText {
    public int position = 0;
    public final StringBuilder text = new StringBuilder();
}
