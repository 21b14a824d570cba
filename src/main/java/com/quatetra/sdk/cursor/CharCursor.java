package com.quatetra.sdk.cursor;

import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeList;

import java.util.List;

/**
 * A character scanner over one or more lines; between two lines it reads '\n'.
 */
public class CharCursor {
    private final List<InlineNode> lines;
    private int lineIndex;
    private int index;

    public CharCursor(List<InlineNode> lines, int lineIndex, int index) {
        this.lines = lines;
        this.lineIndex = lineIndex;
        this.index = index;
    }

    private CharSequence line() {
        return lines.get(lineIndex).text;
    }

    public boolean hasMore() {
        return index < line().length() || lineIndex < lines.size() - 1;
    }

    // '\0' at the end
    public char peek() {
        if (index < line().length()) {
            return line().charAt(index);
        }
        return hasMore() ? '\n' : '\0';
    }

    public void advance() {
        if (index < line().length()) {
            index++;
        } else if (hasMore()) {
            lineIndex++;
            index = 0;
        }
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
        lineIndex = position.line;
        index = position.index;
    }

    public NodeList slice(SourceRange start, SourceRange end) {
        NodeList list = new NodeList();
        for (int i = start.line; i <= end.line; i++) {
            CharSequence text = lines.get(i).text;
            list.items.add(new InlineNode(text.subSequence(i == start.line ? start.index : 0,
                    i == end.line ? end.index : text.length())));
        }
        return list;
    }
}
