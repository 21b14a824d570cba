/*
 * Holds the definition parser's progress between lines: the current ParseStep, the label,
 * destination and title being built, the lines not yet consumed, the committed definitions and the
 * blocks waiting for the next one. DocumentBlockParser moves through the steps, and
 * finishDefinition turns the collected parts into a ReferenceDefinition.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.ReferenceDefinition;
import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeList;
import com.quatetra.sdk.text.MarkdownTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ParserState {

    public ParseStep state = ParseStep.START_DEFINITION;
    public StringBuilder labelBuilder;
    public String destination;
    public StringBuilder titleBuilder;
    public final List<InlineNode> nodes = new ArrayList<>();
    public final List<ReferenceDefinition> definitions = new ArrayList<>();
    public final List<Block> pendingLines = new ArrayList<>();
    public boolean isDefinition = false;
    /**
     * The closing character of the current title, or 0 when there is none.
     */
    public char titleDelimiter;

    /**
     * Builds a new NodeList on each call from the current nodes.
     */
    public NodeList toNodeList() {
        NodeList list = new NodeList();
        list.items.addAll(nodes);
        return list;
    }

    public final void finishDefinition() {
        // Does nothing until a destination has been read and isDefinition is set.
        if (!isDefinition) {
            return;
        }
        // The second constructor argument is the normalized destination. The label is passed in
        // raw, and a missing title becomes null.
        String normalizedLabel = MarkdownTextUtils.normalize(destination);
        String normalizedTitle = titleBuilder != null ? MarkdownTextUtils.normalize(titleBuilder.toString()) : null;
        ReferenceDefinition definition = new ReferenceDefinition(labelBuilder.toString(), normalizedLabel, normalizedTitle);
        definition.setLines(pendingLines);
        pendingLines.clear();
        definitions.add(definition);
        // Clears the builders so the next definition starts empty; the caller must set state and
        // titleDelimiter itself.
        labelBuilder = null;
        isDefinition = false;
        destination = null;
        titleBuilder = null;
    }

    public enum ParseStep {
        START_DEFINITION,
        LABEL,
        DESTINATION,
        START_TITLE,
        TITLE,
        PARAGRAPH
    }
}
