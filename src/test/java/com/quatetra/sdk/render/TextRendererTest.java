/*
 * Renders a short agreement text and checks several rules together. Bold and italic spans must
 * land on the right characters, and a reference link must take its URL from a later definition
 * line. The horizontal rule must become a one-space line with a LineBackgroundSpan. The TextView
 * must also get LinkMovementMethod so its links respond to taps.
 */
package com.quatetra.sdk.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LineBackgroundSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextRendererTest {

    @Test
    public void rendersAgreementText() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        TextRenderer.of(textView.getContext()).render(textView, "第一条 **用户协议**\n正文 *第二行*，见[条款][terms]。\n\n"
                + "***\n[terms]: https://example.com/terms \"条款\"\n尾段");

        Spanned text = (Spanned) textView.getText();
        // The markers and the definition line are removed, and the blank line plus the rule
        // collapse into one line holding a single space.
        assertEquals("第一条 用户协议\n正文 第二行，见条款。\n \n尾段", text.toString());
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        // Exactly two StyleSpans: BOLD over the double-asterisk text and ITALIC over the
        // single-asterisk text.
        assertEquals(2, styles.length);
        assertEquals("用户协议", spanned(text, styles[0]));
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals("第二行", spanned(text, styles[1]));
        assertEquals(Typeface.ITALIC, styles[1].getStyle());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("条款", spanned(text, links[0]));
        assertEquals("https://example.com/terms", links[0].getURL());
        assertTrue(textView.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, text.getSpans(0, text.length(), LineBackgroundSpan.class).length);
    }

    /**
     * Returns the characters a span covers, so assertions compare visible text rather than raw
     * offsets.
     */
    private static String spanned(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
