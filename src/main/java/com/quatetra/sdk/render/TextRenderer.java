/*
 * Turns Markdown into styled text for a TextView. render parses with LineToken and walks the
 * root's top-level blocks in order. It joins them with one newline next to a thematic break and a
 * blank line otherwise. A thematic break becomes one space carrying a span that draws a rule, and
 * every other block goes through write. write recurses over inline nodes, appends text, and wraps
 * each emphasis or link's output in a span. LinkMovementMethod is set so the URLSpans react to
 * taps.
 */
package com.quatetra.sdk.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LineBackgroundSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.quatetra.sdk.markdown.InlineContentParser;
import com.quatetra.sdk.markdown.LineToken;
import com.quatetra.sdk.node.Node;
import com.quatetra.sdk.node.ThematicBreakBlock;

/**
 * Shows a Markdown text in a TextView: paragraphs apart by a blank line, line breaks kept, bold,
 * italic, clickable links and a rule for each thematic break.
 */
public class TextRenderer {
    private final Context context;

    private TextRenderer(Context context) {
        this.context = context;
    }

    public static TextRenderer of(Context context) {
        return new TextRenderer(context);
    }

    public void render(TextView textView, String markdown) {
        Node root = new LineToken().parse(markdown);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Node block = root.firstChild; block != null; block = block.next) {
            if (block.prev != null) {
                // Example: paragraph, break, paragraph gives "P\n \nP", while two paragraphs in a
                // row give "P\n\nP".
                boolean nearRule = block instanceof ThematicBreakBlock || block.prev instanceof ThematicBreakBlock;
                builder.append(nearRule ? "\n" : "\n\n");
            }
            if (block instanceof ThematicBreakBlock) {
                // The space gives the span a character to cover, so its line exists and gets a
                // drawn background.
                builder.append(' ');
                builder.setSpan(rule(), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                write(block, builder);
            }
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    // A line 1dp high across the whole width, in the text colour
    private LineBackgroundSpan rule() {
        // density is pixels per dp, so the rule is 1dp thick on any screen.
        final float height = context.getResources().getDisplayMetrics().density;
        return new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                       int bottom, CharSequence text, int start, int end, int lineNumber) {
                // Centred vertically in the line box and drawn from left to right with the text
                // paint.
                float middle = (top + bottom) / 2f;
                canvas.drawRect(left, middle - height / 2, right, middle + height / 2, paint);
            }
        };
    }

    private void write(Node parent, SpannableStringBuilder builder) {
        for (Node node = parent.firstChild; node != null; node = node.next) {
            // start is taken before the children are written, so the span covers exactly this
            // node's output.
            int start = builder.length();
            Object span = null;
            if (node instanceof InlineContentParser.Text) {
                builder.append(((InlineContentParser.Text) node).literal);
            } else if (node instanceof InlineContentParser.Emphasis) {
                span = new StyleSpan(((InlineContentParser.Emphasis) node).strong ? Typeface.BOLD : Typeface.ITALIC);
            } else if (node instanceof InlineContentParser.Link) {
                span = new URLSpan(((InlineContentParser.Link) node).destination);
            }
            // Every node is recursed into, so emphasis inside a link, or a link inside emphasis,
            // gets both spans. Other node types add their children's text without a span.
            write(node, builder);
            if (span != null) {
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
