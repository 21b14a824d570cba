package com.quatetra.sdk.cursor;

import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeList;

import java.util.List;

public class CharCursor {
    private final CharSequence line;
    private final int lineIndex;
    private int index;

    public CharCursor(List<InlineNode> lines, int lineIndex, int index) {
        this.line = lines.get(lineIndex).text;
        this.lineIndex = lineIndex;
        this.index = index;
    }

    public boolean hasMore() {
        return index < line.length();
    }

    // '\0' at the end
    public char peek() {
        return hasMore() ? line.charAt(index) : '\0';
    }

    public void advance() {
        index++;
    }

    public boolean accept(char c) {
        if (hasMore() && peek() == c) {
            advance();
            return true;
        }
        return false;
    }

    public int skipSpaces() {
        int count = 0;
        while (" \t\n\u000B\f\r".indexOf(peek()) >= 0) {
            advance();
            count++;
        }
        return count;
    }

    public SourceRange mark() {
        return new SourceRange(lineIndex, index);
    }

    public void reset(SourceRange position) {
        index = position.index;
    }

    public NodeList slice(SourceRange start, SourceRange end) {
        return NodeList.of(new InlineNode(line.subSequence(start.index, end.index)));
    }
}
