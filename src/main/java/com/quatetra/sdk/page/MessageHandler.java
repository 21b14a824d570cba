package com.quatetra.sdk.page;

import com.quatetra.sdk.block.Block;
import com.quatetra.sdk.block.BlockVisitor;
import com.quatetra.sdk.inline.InlineNode;
import com.quatetra.sdk.inline.NodeVisitor;
import com.quatetra.sdk.markdown.ParseIndex;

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
