/*
 * Bundles the references produced by a parse with a DefinitionMap context; getReferences returns
 * the stored list itself.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.reference.Reference;

import java.util.List;

public class ParseOutput {
    public final List<Reference> references;
    public final DefinitionMap context;

    public ParseOutput(List<Reference> references, DefinitionMap context) {
        this.references = references;
        this.context = context;
    }

    public List<Reference> getReferences() {
        return references;
    }
}
