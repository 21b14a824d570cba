package com.quatetra.sdk.node;

/**
 * A thematic break, shown as a horizontal rule.
 */
public class ThematicBreakBlock extends BlockVisitor {
}
