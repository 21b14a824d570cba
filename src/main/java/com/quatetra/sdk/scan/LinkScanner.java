package com.quatetra.sdk.scan;

import com.quatetra.sdk.cursor.CharCursor;
import com.quatetra.sdk.text.MarkdownTextUtils;

/**
 * Scanners for the parts of a link. Each leaves the cursor after what it read.
 */
public final class LinkScanner {

    private LinkScanner() {
    }

    /**
     * Label content up to the closing ']'. True also when the line ends first (the label goes
     * on); false on an unescaped '[' or past 999 characters.
     */
    public static boolean scanLabel(CharCursor cursor) {
        int count = 0;
        while (cursor.hasMore()) {
            char c = cursor.peek();
            if (c == ']') {
                return true;
            } else if (c == '[' || ++count > 999) {
                return false;
            }
            skip(cursor);
        }
        return true;
    }

    /**
     * "<...>" with its brackets, or a destination without spaces or control characters whose
     * parentheses are balanced. False when it is empty or invalid.
     */
    public static boolean scanDestination(CharCursor cursor) {
        if (cursor.accept('<')) {
            while (cursor.hasMore()) {
                char c = cursor.peek();
                if (c == '>') {
                    cursor.advance();
                    return true;
                } else if (c == '<' || c == '\n') {
                    return false;
                }
                skip(cursor);
            }
            return false;
        }
        int depth = 0;
        boolean empty = true;
        while (cursor.hasMore()) {
            char c = cursor.peek();
            if (c <= ' ' || c == 127 || (c == ')' && depth == 0)) {
                break;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
            skip(cursor);
            empty = false;
        }
        return !empty && depth == 0;
    }

    /**
     * Title content up to the closer. True also when the line ends first (the title goes on).
     */
    public static boolean scanTitle(CharCursor cursor, char closer) {
        while (cursor.hasMore()) {
            char c = cursor.peek();
            if (c == closer) {
                return true;
            } else if (c == '(' && closer == ')') {
                return false;
            }
            skip(cursor);
        }
        return true;
    }

    // Steps over one character, or over a backslash and the character it escapes
    private static void skip(CharCursor cursor) {
        boolean backslash = cursor.peek() == '\\';
        cursor.advance();
        if (backslash && MarkdownTextUtils.isEscapable(cursor.peek())) {
            cursor.advance();
        }
    }
}
