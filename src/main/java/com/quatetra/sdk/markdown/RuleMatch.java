/*
 * Result of a block-start check: the handlers to use, start and end positions that stay -1 until
 * set, and a matched flag that starts false.
 */
package com.quatetra.sdk.markdown;

import com.quatetra.sdk.page.MessageHandler;

public class RuleMatch {
    public int start = -1;
    public int end = -1;
    public boolean matched = false;
    public final MessageHandler[] rules;

    public RuleMatch(MessageHandler... rules) {
        this.rules = rules;
    }
}
