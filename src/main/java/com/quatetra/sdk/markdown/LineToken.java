/*
 * Splits a text into lines, runs block parsing over them with a stack of open handlers, and then
 * runs inline parsing. For each line, parseLine asks the open handlers, from the root down,
 * whether they go on. It then tries the block-start factories, and finally adds the line to a
 * paragraph or a leaf, or starts a new paragraph. Handlers and factories get this object and read
 * position, index, indent and consumed from it. closeFrom pops handlers and collects link
 * reference definitions from each paragraph it closes. After the last line, every handler ever
 * pushed gets onAction with one inline parser.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.BlockVisitor;
import com.quatetra.sdk.node.ReferenceDefinition;
import com.quatetra.sdk.page.DefaultMessageHandler;
import com.quatetra.sdk.page.MessageHandler;
import com.quatetra.sdk.page.PageCallback;
import com.quatetra.sdk.page.PageFactory;
import com.quatetra.sdk.page.PageToken;
import com.quatetra.sdk.reference.Reference;
import com.quatetra.sdk.source.InlineNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of the current line, and the driver that hands each line of a text to the open
 * handlers and to the factories that start blocks.
 */
public class LineToken implements PageToken, PageCallback {
    public InlineNode line;
    // Offset the handlers have read up to
    public int position;
    // First non-space offset at or after position
    public int index;
    // Columns from position to index, tabs to a 4-column stop
    public int indent;
    // Nothing but spaces from position on
    public boolean consumed;

    /**
     * There is a single factory, for thematic breaks, and the first non-null match among the
     * factories wins.
     */
    private final List<PageFactory> factories =
            Collections.<PageFactory>singletonList(new ThematicBreakParser.ThematicBreakStarter());
    /**
     * Stack of the handlers open now, with the root at index 0. The handlers list keeps every
     * handler ever pushed, in push order, for the inline pass.
     */
    private final List<MessageHandler> open = new ArrayList<>();
    private final List<MessageHandler> handlers = new ArrayList<>();
    /**
     * Filled from each paragraph's definitions as that paragraph closes, and given to the inline
     * parser.
     */
    private final DefinitionMap definitions = new DefinitionMap();
    /**
     * Zero-based number of the current line, stored in each Block.
     */
    private int lineIndex;

    public BlockVisitor parse(String text) {
        final BlockVisitor root = new BlockVisitor() {
        };
        // The root handler continues every line, accepts any child and answers canGoBack true. So
        // blocks and paragraphs can open directly under the root.
        push(new DefaultMessageHandler() {
            @Override
            public ParseIndex createPage(PageToken page) {
                return ParseIndex.ofStart(position);
            }

            @Override
            public boolean consume(BlockVisitor buffer) {
                return true;
            }

            @Override
            public boolean canGoBack() {
                return true;
            }

            @Override
            public BlockVisitor getBuffer() {
                return root;
            }
        });
        // Splits on CRLF, CR or LF. String.split drops trailing empty strings, so blank lines at
        // the end are never parsed, and an empty text yields one empty line.
        for (String s : text.split("\r\n|\r|\n")) {
            parseLine(s);
            lineIndex++;
        }
        // Closes everything, root included, so the last paragraph's pending definition is finished
        // before inline parsing starts.
        closeFrom(0);
        InlineContentParser inlineParser =
                new InlineContentParser(new ParseOutput(new ArrayList<Reference>(), definitions));
        // Inline parsing runs only after all lines, so the definitions map already holds
        // definitions written below the text that uses them.
        for (MessageHandler handler : handlers) {
            handler.onAction(inlineParser);
        }
        return root;
    }

    private void parseLine(String text) {
        line = new InlineNode(text);
        position = 0;
        find();
        // Open handlers that go on with this line
        int matched = 0;
        // Stops at the first handler that answers null, and the handlers below it count as
        // unmatched. A start other than -1 moves position, and find() then recomputes index,
        // indent and consumed from there.
        while (matched < open.size()) {
            ParseIndex result = open.get(matched).createPage(this);
            if (result == null) {
                break;
            }
            if (result.start != -1) {
                position = result.start;
                find();
            }
            matched++;
        }
        // New blocks, in a container or interrupting a paragraph
        boolean started = false;
        // matched - 1 is the deepest continuing handler, which needs the root at index 0 to have
        // matched this line.
        MessageHandler tip = open.get(matched - 1);
        // Factories are tried only while the tip is a container or a paragraph-like handler and
        // non-space text remains. One line can open several nested blocks through repeated passes.
        while ((tip.canGoBack() || tip.canClose()) && !consumed) {
            RuleMatch match = null;
            for (PageFactory factory : factories) {
                match = factory.createPage(this, this);
                if (match != null) {
                    break;
                }
            }
            if (match == null) {
                break;
            }
            started = true;
            // A new block ends every unmatched handler before the block is placed.
            closeFrom(matched);
            if (match.start != -1) {
                position = match.start;
                find();
            }
            for (MessageHandler handler : match.rules) {
                // Closes handlers from the top until one of them accepts the new block's buffer as
                // a child.
                while (!tip().consume(handler.getBuffer())) {
                    closeFrom(open.size() - 1);
                }
                push(handler);
            }
            // Everything open now counts as matched, so the later closeFrom(matched) keeps the
            // newly pushed handlers.
            matched = open.size();
            tip = tip();
        }
        tip = tip();
        // Lazy continuation: a line with text where no block started goes to the paragraph tip
        // even if containers above it did not match, and those containers stay open.
        if (!started && !consumed && tip.canClose()) {
            // The paragraph goes on, lazily if it was not matched
            add(tip);
        } else {
            // Otherwise the unmatched handlers close. A leaf tip then takes the line, and a
            // container tip gets a new paragraph unless the line is blank.
            closeFrom(matched);
            tip = tip();
            if (!tip.canGoBack()) {
                add(tip);
            } else if (!consumed) {
                DocumentBlockParser paragraph = new DocumentBlockParser();
                push(paragraph);
                add(paragraph);
            }
        }
    }

    /**
     * Example: position 0 and text " \tx" give 1 column, then the tab adds 4 - 1 = 3, so indent is
     * 4 and index is 2. Columns are counted from position, not from the start of the line.
     * consumed is true when only spaces and tabs remain, including an empty rest.
     */
    private void find() {
        CharSequence s = line.text;
        int i = position;
        int columns = 0;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\t') {
                columns += 4 - columns % 4;
            } else if (c == ' ') {
                columns++;
            } else {
                break;
            }
        }
        index = i;
        indent = columns;
        consumed = i == s.length();
    }

    private MessageHandler tip() {
        return open.get(open.size() - 1);
    }

    private void push(MessageHandler handler) {
        if (!open.isEmpty()) {
            // A buffer is linked into the tree as soon as its handler opens, under the current
            // tip's buffer.
            tip().getBuffer().appendChild(handler.getBuffer());
        }
        open.add(handler);
        handlers.add(handler);
    }

    // The rest of the line from position
    private void add(MessageHandler handler) {
        // Example: "  foo" with position 2 gives the text "foo" and Block(lineIndex, 2, 3).
        int length = line.text.length();
        handler.onState(new InlineNode(line.text.subSequence(position, length)));
        handler.addMessage(new Block(lineIndex, position, length - position));
    }

    private void closeFrom(int depth) {
        while (open.size() > depth) {
            MessageHandler handler = open.remove(open.size() - 1);
            // Handlers are popped innermost first. finishDefinition runs before the paragraph's
            // definitions are copied into the shared map.
            if (handler instanceof DocumentBlockParser) {
                // A definition may still be pending at the paragraph's end
                ParserState state = ((DocumentBlockParser) handler).definitionState;
                state.finishDefinition();
                for (ReferenceDefinition definition : state.definitions) {
                    definitions.add(definition);
                }
            }
            handler.onClose();
        }
    }
}
