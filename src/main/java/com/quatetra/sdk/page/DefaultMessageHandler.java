package com.quatetra.sdk.page;

import com.quatetra.sdk.block.Block;
import com.quatetra.sdk.block.BlockVisitor;
import com.quatetra.sdk.block.DefinitionNode;
import com.quatetra.sdk.inline.InlineNode;
import com.quatetra.sdk.inline.NodeVisitor;

import java.util.ArrayList;

public abstract class DefaultMessageHandler implements MessageHandler {
    @Override
    public void addMessage(Block msg) {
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
