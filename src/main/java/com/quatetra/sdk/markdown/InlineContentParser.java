/*
 * Turns a paragraph into Text nodes under the target and then rewrites them in place: a ']' can
 * wrap the nodes after its matching '[' in a Link, and processEmphasis pairs '*' and '_' runs into
 * Emphasis nodes. parse makes one left-to-right pass with a CharCursor over the normalized text
 * and writes out gathered plain characters whenever a marker is met. The two stacks, lastDelimiter
 * and lastBracket, are reset on each parse call and shared by closeBracket and processEmphasis.
 * Reference labels are looked up in output.context, and unmatched markers stay as literal Text
 * nodes.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.cursor.CharCursor;
import com.quatetra.sdk.cursor.SourceRange;
import com.quatetra.sdk.node.Document;
import com.quatetra.sdk.node.Node;
import com.quatetra.sdk.node.ReferenceDefinition;
import com.quatetra.sdk.scan.LinkScanner;
import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeList;
import com.quatetra.sdk.source.NodeVisitor;
import com.quatetra.sdk.text.MarkdownTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the lines of a paragraph into text, emphasis and link nodes. Runs of '*' and '_' are
 * kept as ListBlock entries and '[' as Delimiter entries until they are matched.
 */
public class InlineContentParser implements NodeVisitor {
    /**
     * Holds context, whose get finds reference definitions by label.
     */
    private final ParseOutput output;
    /**
     * Receives every Text node and Link made during one parse call.
     */
    private Document target;
    private String text;
    private CharCursor cursor;
    /**
     * Newest emphasis run; older runs are reached through outerBlock.
     */
    private ListBlock lastDelimiter;
    /**
     * Newest '[' still open; older ones are reached through previous.
     */
    private Delimiter lastBracket;

    public InlineContentParser(ParseOutput output) {
        this.output = output;
    }

    public void parse(NodeList lines, Document target) {
        this.target = target;
        // Example: "  a  \n  b " becomes "a\nb": the outer spaces go, and spaces or tabs around
        // each line break are dropped.
        text = lines.text().trim().replaceAll("[ \t]*\n[ \t]*", "\n");
        // The whole paragraph is one line for the cursor, so every position is an offset into
        // text.
        cursor = new CharCursor(NodeList.of(new InlineNode(text)).items, 0, 0);
        // Both stacks restart on each call, so one parser can run over several paragraphs.
        lastDelimiter = null;
        lastBracket = null;
        StringBuilder plain = new StringBuilder();
        while (cursor.hasMore()) {
            char c = cursor.peek();
            if (c == '*' || c == '_' || c == '[' || c == ']') {
                // Plain text gathered so far is written out first, so node order follows text
                // order.
                flush(plain);
                if (c == '[') {
                    SourceRange start = cursor.mark();
                    cursor.advance();
                    Text node = new Text("[");
                    target.appendChild(node);
                    // Records the "[" node, the positions before and after it, the bracket below
                    // it and the emphasis run current at that point.
                    lastBracket = new Delimiter(node, start, cursor.mark(), lastBracket, lastDelimiter, false);
                } else if (c == ']') {
                    closeBracket();
                } else {
                    delimiterRun(c);
                }
            } else {
                cursor.advance();
                // A backslash before an escapable character yields just that character; e.g. "\*"
                // adds "*" as text instead of starting a run. Otherwise the backslash itself is
                // kept.
                if (c == '\\' && MarkdownTextUtils.isEscapable(cursor.peek())) {
                    c = cursor.peek();
                    cursor.advance();
                }
                plain.append(c);
            }
        }
        flush(plain);
        // With bottom null, every remaining run is either paired or dropped.
        processEmphasis(null);
    }

    private void flush(StringBuilder plain) {
        if (plain.length() > 0) {
            target.appendChild(new Text(plain.toString()));
            plain.setLength(0);
        }
    }

    // Whether a run can open or close emphasis depends on the characters around it
    private void delimiterRun(char marker) {
        int start = cursor.mark().index;
        List<Node> items = new ArrayList<>();
        while (cursor.peek() == marker) {
            cursor.advance();
            // One Text node per marker lets pairing later remove single characters from either
            // end.
            Text node = new Text(String.valueOf(marker));
            target.appendChild(node);
            items.add(node);
        }
        int end = cursor.mark().index;
        // The ends of the text count as newline, which is whitespace.
        char before = start == 0 ? '\n' : text.charAt(start - 1);
        char after = end == text.length() ? '\n' : text.charAt(end);
        boolean spaceBefore = Character.isWhitespace(before);
        boolean spaceAfter = Character.isWhitespace(after);
        boolean punctuationBefore = MarkdownTextUtils.isPunctuation(before);
        boolean punctuationAfter = MarkdownTextUtils.isPunctuation(after);
        // Example "*foo": before is the start, which counts as space, and after is 'f', so left is
        // true, right is false, and the run can open.
        boolean left = !spaceAfter && (!punctuationAfter || spaceBefore || punctuationBefore);
        boolean right = !spaceBefore && (!punctuationBefore || spaceAfter || punctuationAfter);
        // '_' is stricter inside words: in "a_b" both sides are letters, so left and right are
        // both true and the run neither opens nor closes.
        boolean canOpen = marker == '*' ? left : left && (!right || punctuationBefore);
        boolean canClose = marker == '*' ? right : right && (!left || punctuationAfter);
        // Pushed onto the run chain; the previous newest run gets this run as its parentBlock.
        ListBlock run = new ListBlock(items, marker, canOpen, canClose, lastDelimiter);
        if (lastDelimiter != null) {
            lastDelimiter.parentBlock = run;
        }
        lastDelimiter = run;
    }

    // [text](destination "title"), [text][label], [label][] and [label]
    private void closeBracket() {
        SourceRange beforeClose = cursor.mark();
        cursor.advance();
        SourceRange afterClose = cursor.mark();
        Delimiter opener = lastBracket;
        String destination = null;
        // Only a recorded opener whose canOpen is still set can start a link.
        if (opener != null && opener.canOpen) {
            destination = inlineDestination();
            if (destination == null) {
                // A failed inline form may have moved the cursor, so the reference forms restart
                // right after ']'.
                cursor.reset(afterClose);
                String label = null;
                if (cursor.accept('[')) {
                    SourceRange start = cursor.mark();
                    if (LinkScanner.scanLabel(cursor)) {
                        SourceRange end = cursor.mark();
                        // A label counts only when it is followed by ']'; "[]" gives an empty
                        // label.
                        label = cursor.accept(']') ? cursor.slice(start, end).text() : null;
                    }
                }
                // With an empty label ("[text][]") or no second bracket, the text between the
                // brackets is the label; after "[]" the cursor stays past it, so it is consumed.
                if (label == null || label.isEmpty()) {
                    if (label == null) {
                        cursor.reset(afterClose);
                    }
                    label = cursor.slice(opener.endPos, beforeClose).text();
                }
                ReferenceDefinition definition = output.context.get(label);
                if (definition != null) {
                    destination = definition.destination;
                } else {
                    // No definition: what follows ']' is left to normal parsing.
                    cursor.reset(afterClose);
                }
            }
        }
        if (destination == null) {
            // An unmatched or disabled opener is popped anyway, so the next ']' tries the bracket
            // below it; this ']' stays as text.
            if (opener != null) {
                lastBracket = opener.previous;
            }
            target.appendChild(new Text("]"));
            return;
        }
        Link link = new Link(destination);
        // Reads opener.node.next afresh on each pass, so it relies on appendChild taking the node
        // out of its old place.
        for (Node node = opener.node.next; node != null; node = opener.node.next) {
            link.appendChild(node);
        }
        target.appendChild(link);
        // Emphasis inside the link is paired only among runs opened after the '['.
        processEmphasis(opener.block);
        // The '[' text is dropped now that the link holds the content.
        opener.node.unlink();
        lastBracket = opener.previous;
        // No link inside a link
        for (Delimiter bracket = lastBracket; bracket != null; bracket = bracket.previous) {
            bracket.canOpen = false;
        }
    }

    // "(destination 'title')" after the ']'; null if there is none
    private String inlineDestination() {
        if (!cursor.accept('(')) {
            return null;
        }
        cursor.skipSpaces();
        SourceRange start = cursor.mark();
        // An immediate ')' allows an empty destination, e.g. "[a]()".
        if (cursor.peek() != ')' && !LinkScanner.scanDestination(cursor)) {
            return null;
        }
        String destination = cursor.slice(start, cursor.mark()).text();
        // "<a b>" becomes "a b" without the angle brackets.
        if (destination.startsWith("<")) {
            destination = destination.substring(1, destination.length() - 1);
        }
        // c stays 0 unless spaces were skipped, so a title counts only after whitespace.
        char c = cursor.skipSpaces() > 0 ? cursor.peek() : 0;
        if (c == '"' || c == '\'' || c == '(') {
            cursor.advance();
            // A '(' title closes with ')', a quoted title with the same quote, and the closing
            // character must be there to be stepped over.
            if (!LinkScanner.scanTitle(cursor, c == '(' ? ')' : c) || !cursor.hasMore()) {
                return null;
            }
            cursor.advance();
            cursor.skipSpaces();
        }
        // The destination is normalized and returned only when the final ')' is present.
        return cursor.accept(')') ? MarkdownTextUtils.normalize(destination) : null;
    }

    // Pairs the runs above bottom, innermost first, and wraps what lies between them
    private void processEmphasis(ListBlock bottom) {
        // Following outerBlock from the newest run down to bottom leaves closer at the oldest run
        // above bottom; pairing then moves forward through parentBlock.
        ListBlock closer = null;
        for (ListBlock run = lastDelimiter; run != bottom; run = run.outerBlock) {
            closer = run;
        }
        while (closer != null) {
            ListBlock next = closer.parentBlock;
            // Runs without the ordered flag cannot act as closers and are passed over.
            if (!closer.ordered) {
                closer = next;
                continue;
            }
            ListBlock opener = closer.outerBlock;
            // Searches back for the nearest run with the tight flag and the same marker that
            // multipleOfThree does not rule out, stopping at bottom.
            while (opener != bottom && !(opener.tight && opener.marker == closer.marker && !multipleOfThree(opener, closer))) {
                opener = opener.outerBlock;
            }
            if (opener == bottom) {
                // With no opener found, a closer whose tight flag is off leaves the chain, since
                // it cannot open for any later closer either.
                if (!closer.tight) {
                    remove(closer);
                }
                closer = next;
                continue;
            }
            // Two markers on each side give strong emphasis; e.g. "**a**" uses 2, while "***a*"
            // uses 1 and leaves "**" on the opener.
            int used = opener.items.size() >= 2 && closer.items.size() >= 2 ? 2 : 1;
            Node last = opener.items.get(opener.items.size() - 1);
            Node first = closer.items.get(0);
            Emphasis emphasis = new Emphasis(used == 2);
            // Moves everything between the opener's last marker and the closer's first marker into
            // the emphasis.
            for (Node node = last.next; node != first; node = last.next) {
                emphasis.appendChild(node);
            }
            last.insertAfter(emphasis);
            for (int i = 0; i < used; i++) {
                // Markers are taken from the inner ends: the opener's last and the closer's first.
                opener.items.remove(opener.items.size() - 1).unlink();
                closer.items.remove(0).unlink();
            }
            // The runs between the two can no longer match
            opener.parentBlock = closer;
            closer.outerBlock = opener;
            if (opener.items.isEmpty()) {
                remove(opener);
            }
            if (closer.items.isEmpty()) {
                remove(closer);
                closer = next;
            }
        }
        // Leftover runs are dropped from the chain; their markers stay in the tree as literal
        // text.
        while (lastDelimiter != bottom) {
            remove(lastDelimiter);
        }
    }

    // A run that can both open and close pairs only if the lengths do not add up to a multiple of 3
    private static boolean multipleOfThree(ListBlock opener, ListBlock closer) {
        // Applies when the opener's ordered flag or the closer's tight flag is set. Example:
        // lengths 1 and 2 sum to 3 and neither is a multiple of 3, so they are rejected; 3 and 3
        // sum to 6 but both are multiples of 3, so they may pair.
        return (opener.ordered || closer.tight) && (opener.itemCount + closer.itemCount) % 3 == 0
                && (opener.itemCount % 3 != 0 || closer.itemCount % 3 != 0);
    }

    private void remove(ListBlock run) {
        // Unlinks run from the chain, and removing the newest run moves lastDelimiter back; the
        // run's marker nodes stay in the tree.
        if (run.outerBlock != null) {
            run.outerBlock.parentBlock = run.parentBlock;
        }
        if (run.parentBlock != null) {
            run.parentBlock.outerBlock = run.outerBlock;
        } else {
            lastDelimiter = run.outerBlock;
        }
    }

    public static class Text extends Node {
        /**
         * Characters as they stand after backslash escapes are resolved.
         */
        public final String literal;

        public Text(String literal) {
            this.literal = literal;
        }
    }

    public static class Emphasis extends Node {
        /**
         * True when two markers on each side were paired.
         */
        public final boolean strong;

        public Emphasis(boolean strong) {
            this.strong = strong;
        }
    }

    public static class Link extends Node {
        /**
         * Normalized destination from the inline form, or the reference definition's destination
         * as stored.
         */
        public final String destination;

        public Link(String destination) {
            this.destination = destination;
        }
    }
}
