package com.quatetra.sdk.page;

import com.quatetra.sdk.node.Block;
import com.quatetra.sdk.node.BlockVisitor;
import com.quatetra.sdk.block.DefinitionNode;
import com.quatetra.sdk.source.InlineNode;
import com.quatetra.sdk.source.NodeVisitor;

import java.util.ArrayList;

/**
 * MessageHandler base whose only real behaviour is collecting messages into the buffer node. Every
 * other callback does nothing or returns false, and createPage and getBuffer are left to
 * subclasses.
 */
public abstract class DefaultMessageHandler implements MessageHandler {
    @Override
    public void addMessage(Block msg) {
        // getBuffer must return a DefinitionNode, or the cast throws ClassCastException. The block
        // list is created on the first message.
        DefinitionNode node = (DefinitionNode) getBuffer();
        if (node.blocks == null)
            node.blocks = new ArrayList<>();
        node.blocks.add(msg);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onAction(NodeVisitor action) {

    }

    @Override
    public void onState(InlineNode state) {

    }

    @Override
    public boolean consume(BlockVisitor node) {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean canClose() {
        return false;
    }
}
