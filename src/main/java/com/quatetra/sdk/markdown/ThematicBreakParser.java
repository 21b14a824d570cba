/*
 * Detects thematic break lines, made of three or more of a single one of '-', '_' or '*', with
 * spaces and tabs allowed between them. On a match, ThematicBreakStarter returns a RuleMatch that
 * carries a new ThematicBreakParser and starts at the line's end, so the match takes the whole
 * line. The parser itself only exposes its ThematicBreakBlock as the buffer.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.page.AbstractPageFactory;
import com.quatetra.sdk.page.DefaultMessageHandler;
import com.quatetra.sdk.page.PageCallback;
import com.quatetra.sdk.page.PageToken;
import com.quatetra.sdk.node.BlockVisitor;
import com.quatetra.sdk.node.ThematicBreakBlock;

public class ThematicBreakParser extends DefaultMessageHandler {
    public final ThematicBreakBlock state = new ThematicBreakBlock();

    @Override
    public ParseIndex createPage(PageToken page) {
        return null;
    }

    @Override
    public BlockVisitor getBuffer() {
        return state;
    }

    public static boolean isThematicBreak(CharSequence cs, int start) {
        // Counts each marker kind separately so that mixed lines can be rejected. Spaces and tabs
        // are skipped, and any other character returns false at once.
        int dashCount = 0;
        int underScoreCount = 0;
        int asteriskCount = 0;
        for (int i = start, length = cs.length(); i < length; i++) {
            switch (cs.charAt(i)) {
                case '\t':
                case ' ':
                    break;
                case '-':
                    dashCount++;
                    break;
                case '_':
                    underScoreCount++;
                    break;
                case '*':
                    asteriskCount++;
                    break;
                default:
                    return false;
            }
        }
        // Passes only with one kind of marker, three or more of it: "- - -" and "***" pass, while
        // "--*" and "__" fail. An empty or all-space rest fails because every count is zero.
        return (dashCount >= 3 && underScoreCount == 0 && asteriskCount == 0) ||
                (underScoreCount >= 3 && dashCount == 0 && asteriskCount == 0) ||
                (asteriskCount >= 3 && dashCount == 0 && underScoreCount == 0);
    }

    public static class ThematicBreakStarter extends AbstractPageFactory {
        @Override
        public RuleMatch createPage(PageToken page, PageCallback callback) {
            LineToken token = (LineToken) page;
            // An indent of four or more rules out a break, whatever the text.
            if (token.indent >= 4) {
                return null;
            }
            CharSequence cs = token.line.text;
            int start = token.index;
            if (isThematicBreak(cs, start)) {
                RuleMatch match = new RuleMatch(new ThematicBreakParser());
                // Start is set to the line length, so none of the line is left after the match;
                // end and matched keep their defaults.
                match.start = cs.length();
                return match;
            }
            return null;
        }
    }
}
