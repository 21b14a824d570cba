package com.quatetra.sdk.markdown;

import com.quatetra.sdk.node.ReferenceDefinition;
import com.quatetra.sdk.text.MarkdownTextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Link reference definitions by label; the first definition of a label wins.
 */
public class DefinitionMap {
    private final Map<String, ReferenceDefinition> definitions = new HashMap<>();

    public void add(ReferenceDefinition definition) {
        definitions.putIfAbsent(MarkdownTextUtils.cleanText(definition.label), definition);
    }

    public ReferenceDefinition get(String label) {
        return definitions.get(MarkdownTextUtils.cleanText(label));
    }
}
