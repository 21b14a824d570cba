package com.quatetra.sdk.markdown;

import com.quatetra.sdk.node.ReferenceDefinition;
import com.quatetra.sdk.text.TextUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Link reference definitions by label; the first definition of a label wins.
 */
public class DefinitionMap {
    private final Map<String, ReferenceDefinition> definitions = new HashMap<>();

    public void add(ReferenceDefinition definition) {
        definitions.putIfAbsent(TextUtils2.cleanText(definition.label), definition);
    }

    public ReferenceDefinition get(String label) {
        return definitions.get(TextUtils2.cleanText(label));
    }
}
