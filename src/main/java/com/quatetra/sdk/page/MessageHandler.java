package com.quatetra.sdk.page;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.BlockVisitor;
import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeVisitor;
import com.quatetra.sdk.markdown.ParseIndex;

/**
 * Callbacks a page handler gets for page creation, closing, messages, actions and state, plus
 * queries on consuming a buffer, going back, closing and the current buffer.
 */
public interface MessageHandler {
    ParseIndex createPage(PageToken page);

    void onClose();

    void addMessage(Block text);

    void onAction(NodeVisitor action);

    void onState(InlineNode outState);

    boolean consume(BlockVisitor buffer);

    boolean canGoBack();

    boolean canClose();

    BlockVisitor getBuffer();
}
