/*
 * Immutable span of one source line: line index, start column and length in characters.
 */
package com.quatetra.sdk.node;

public class Block {
    public final int line;
    public final int column;
    public final int length;

    public Block(int line, int column, int length) {
        this.line = line;
        this.column = column;
        this.length = length;
    }
}
