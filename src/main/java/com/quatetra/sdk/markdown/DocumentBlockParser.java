/*
 * Reads link reference definitions of the form [label]: destination 'title' one line at a time,
 * keeping its progress in definitionState so that a label, destination or title can run across
 * lines. Each onState call runs one line through a state machine, and ParserState.finishDefinition
 * commits each completed definition. A line that breaks the pattern switches the state to
 * PARAGRAPH, and after that lines are only collected. onAction passes the lines left over to the
 * InlineContentParser, and onClose either finishes the document or adds the pending blocks,
 * depending on whether any lines remain.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.page.DefaultMessageHandler;
import com.quatetra.sdk.page.PageToken;
import com.quatetra.sdk.cursor.CharCursor;
import com.quatetra.sdk.cursor.SourceRange;
import com.quatetra.sdk.markdown.ParserState.ParseStep;
import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.BlockVisitor;
import com.quatetra.sdk.node.Document;
import com.quatetra.sdk.scan.LinkScanner;
import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeList;
import com.quatetra.sdk.source.NodeVisitor;
import com.quatetra.sdk.text.MarkdownTextUtils;

public class DocumentBlockParser extends DefaultMessageHandler {

    public final Document document = new Document();
    /**
     * Shared by onState, onAction, addMessage and onClose; its nodes list holds the lines that no
     * committed definition has consumed yet.
     */
    public final ParserState definitionState = new ParserState();

    // Reads "[label]: destination 'title'" definitions from the start of the block
    @Override
    public void onState(InlineNode node) {
        ParserState state = definitionState;
        // The line is recorded before the state check, so once parsing is in PARAGRAPH the line
        // still ends up in the leftover text.
        state.nodes.add(node);
        if (state.state == ParseStep.PARAGRAPH) {
            return;
        }
        NodeList nodes = NodeList.of(node);
        // The cursor walks only this one line; state carried over from earlier lines decides how
        // it is read.
        CharCursor cursor = new CharCursor(nodes.items, 0, 0);
        while (cursor.hasMore()) {
            // Every branch that ends in break sets this flag. Branches that use continue skip the
            // check after the switch and go straight back to the loop test.
            boolean continueProcessing;
            switch (state.state) {
                case START_DEFINITION: {
                    cursor.skipSpaces();
                    // After leading spaces the line must start with '['; anything else means the
                    // block is a paragraph, not a definition.
                    if (cursor.accept('[')) {
                        state.state = ParseStep.LABEL;
                        state.labelBuilder = new StringBuilder();
                        continueProcessing = true;
                        // A line holding only "[" leaves the label open, and the newline becomes
                        // part of the label text.
                        if (!cursor.hasMore()) {
                            state.labelBuilder.append('\n');
                        }
                    } else {
                        continueProcessing = false;
                    }
                    break;
                }
                case LABEL: {
                    SourceRange start = cursor.mark();
                    if (LinkScanner.scanLabel(cursor)) {
                        SourceRange end = cursor.mark();
                        state.labelBuilder.append(cursor.slice(start, end).text());
                        if (cursor.hasMore()) {
                            // The label closed on this line, so "]" and then ":" must follow at
                            // once, the label may be at most 999 characters, and it must not be
                            // blank after cleanText. For example "[foo]: /x" passes and "[foo] :"
                            // fails. The accept calls consume characters, so on success the cursor
                            // sits past the colon.
                            if (!cursor.accept(']') || !cursor.accept(':') ||
                                    state.labelBuilder.length() > 999 ||
                                    MarkdownTextUtils.cleanText(state.labelBuilder.toString()).isEmpty()) {
                                continueProcessing = false;
                            } else {
                                state.state = ParseStep.DESTINATION;
                                cursor.skipSpaces();
                                continueProcessing = true;
                            }
                        } else {
                            // The label runs to the end of the line; the parser keeps the newline
                            // and stays in LABEL for the next line.
                            state.labelBuilder.append('\n');
                            continueProcessing = true;
                        }
                    } else {
                        continueProcessing = false;
                    }
                    break;
                }
                case DESTINATION: {
                    cursor.skipSpaces();
                    SourceRange start = cursor.mark();
                    if (LinkScanner.scanDestination(cursor)) {
                        SourceRange end = cursor.mark();
                        String dest = cursor.slice(start, end).text();
                        // The angle-bracket form drops its first and last characters, so "<a b>"
                        // becomes "a b".
                        if (dest.startsWith("<")) {
                            dest = dest.substring(1, dest.length() - 1);
                        }
                        state.destination = dest;
                        int spaceCount = cursor.skipSpaces();
                        if (cursor.hasMore()) {
                            // Anything after the destination on the same line can only be a title,
                            // and at least one space must come before it: "/url 'x'" moves on to
                            // START_TITLE, while "/url'x'" fails.
                            if (spaceCount > 0) {
                                state.state = ParseStep.START_TITLE;
                                continueProcessing = true;
                            } else {
                                continueProcessing = false;
                            }
                        } else {
                            // The destination ended the line, so the definition is already valid.
                            // Its lines are dropped from nodes, and the next line may still hold a
                            // title.
                            state.isDefinition = true;
                            state.nodes.clear();
                            state.state = ParseStep.START_TITLE;
                            continueProcessing = true;
                        }
                    } else {
                        continueProcessing = false;
                    }
                    break;
                }
                case START_TITLE: {
                    cursor.skipSpaces();
                    if (cursor.hasMore()) {
                        state.titleDelimiter = 0;
                        char ch = cursor.peek();
                        if (ch == '"' || ch == '\'') {
                            // titleDelimiter holds the closing character, which is the same quote
                            // or ')' for '('. A value of 0 means the next character cannot start a
                            // title.
                            state.titleDelimiter = ch;
                        } else if (ch == '(') {
                            state.titleDelimiter = ')';
                        }
                        if (state.titleDelimiter != 0) {
                            state.state = ParseStep.TITLE;
                            state.titleBuilder = new StringBuilder();
                            // Steps over the opening delimiter so scanTitle starts inside the
                            // title.
                            cursor.advance();
                            if (!cursor.hasMore()) {
                                state.titleBuilder.append('\n');
                            }
                            continue;
                        } else {
                            // The line does not start a title. A completed pending definition is
                            // committed, and because the cursor has not moved, START_DEFINITION
                            // reads this same line again as a possible new definition.
                            state.finishDefinition();
                        }
                    }
                    state.state = ParseStep.START_DEFINITION;
                    continue;
                }
                case TITLE: {
                    SourceRange start = cursor.mark();
                    if (LinkScanner.scanTitle(cursor, state.titleDelimiter)) {
                        SourceRange end = cursor.mark();
                        state.titleBuilder.append(cursor.slice(start, end).text());
                        // Found the closing delimiter: the parser steps over it, and after that
                        // only spaces may follow on the line.
                        if (cursor.hasMore()) {
                            cursor.advance();
                            cursor.skipSpaces();
                            if (cursor.hasMore()) {
                                continueProcessing = false;
                            } else {
                                // The title closed at the end of the line, so the full definition
                                // is committed and its lines are dropped from the leftover text.
                                state.isDefinition = true;
                                state.finishDefinition();
                                state.nodes.clear();
                                state.state = ParseStep.START_DEFINITION;
                                continue;
                            }
                        } else {
                            // The title continues on the next line; the parser keeps the newline.
                            state.titleBuilder.append('\n');
                            continueProcessing = true;
                        }
                    } else {
                        continueProcessing = false;
                    }
                    break;
                }
                default:
                    throw new IllegalStateException("Unknown parsing state: " + state.state);
            }
            // A failure is final: the early return at the top makes every later line skip parsing.
            if (!continueProcessing) {
                state.state = ParseStep.PARAGRAPH;
                return;
            }
        }
    }

    @Override
    public ParseIndex createPage(PageToken page) {
        // Needs a LineToken or the cast throws. An unconsumed line gives an index that starts at
        // its position, and a consumed line gives null.
        LineToken token = (LineToken) page;
        if (!token.consumed) {
            return ParseIndex.ofStart(token.position);
        }
        return null;
    }


    @Override
    public boolean canClose() {
        return true;
    }

    @Override
    public void onAction(NodeVisitor visitor) {
        ParserState state = definitionState;
        // The list is empty when definitions consumed every line, and then nothing is parsed. The
        // visitor must be an InlineContentParser or the cast throws.
        NodeList nodes = state.toNodeList();
        if (nodes.items.isEmpty()) {
            return;
        }
        ((InlineContentParser) visitor).parse(nodes, document);
    }

    @Override
    public void addMessage(Block block) {
        // Queued blocks wait here until finishDefinition attaches them to the next committed
        // definition and clears the list.
        definitionState.pendingLines.add(block);
    }

    @Override
    public void onClose() {
        ParserState finalState = definitionState;
        // No leftover lines means the document is finished. Otherwise the queued blocks are added
        // to it.
        if (finalState.toNodeList().items.isEmpty()) {
            document.finish();
        } else {
            document.addBlocks(finalState.pendingLines);
        }
    }

    @Override
    public BlockVisitor getBuffer() {
        return document;
    }
}
