package com.quatetra.sdk.page;

import com.quatetra.sdk.markdown.RuleMatch;

/**
 * Builds a page from a token and a callback and returns it as a RuleMatch.
 */
public interface PageFactory {
    RuleMatch createPage(PageToken token, PageCallback callback);
}
