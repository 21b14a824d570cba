/*
 * Block node for a thematic break, drawn by TextRenderer as a rule.
 */
package com.quatetra.sdk.node;

public class ThematicBreakBlock extends BlockVisitor {
}
