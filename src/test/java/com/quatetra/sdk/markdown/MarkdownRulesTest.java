/*
 * Pins edge cases of TextRenderer's Markdown handling by rendering into a real TextView and
 * reading back the Spanned: thematic-break detection, link definitions spread over lines,
 * paragraphs made only of definitions, and emphasis markers left unmatched.
 */
package com.quatetra.sdk.markdown;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.quatetra.sdk.render.TextRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkdownRulesTest {

    /**
     * Renders through the same TextView path the SDK uses, then reads the text back so span types
     * can be counted.
     */
    private static Spanned render(String markdown) {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        TextRenderer.of(textView.getContext()).render(textView, markdown);
        return (Spanned) textView.getText();
    }

    @Test
    public void thematicBreaks() {
        // "- - -" and "***" each become a one-space line with a LineBackgroundSpan, giving 2
        // spans. "--" is too short for a break, and the four-space-indented "***" is kept as
        // literal text without its indent.
        Spanned text = render("a\n- - -\nb\n***\nc\n--\n    ***");
        assertEquals("a\n \nb\n \nc\n--\n***", text.toString());
        assertEquals(2, text.getSpans(0, text.length(), LineBackgroundSpan.class).length);
    }

    @Test
    public void definitionOverSeveralLines() {
        // The label, destination and title sit on separate lines yet still define x, and the
        // definition itself leaves no text behind.
        Spanned text = render("[x]:\n/y\n\"t\"\n\n[链接][x]");
        assertEquals("链接", text.toString());
        assertEquals("/y", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void paragraphOfDefinitionsOnlyRendersNothing() {
        // Angle brackets let the destination hold a space, so the link URL is "b c".
        Spanned text = render("[a]: /a 'A'\n[b]: <b c>\n\n[正文][b]");
        assertEquals("正文", text.toString());
        assertEquals("b c", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void unclosedEmphasisStaysLiteral() {
        // With no closing markers, every asterisk and underscore stays as text and no StyleSpan is
        // added.
        Spanned text = render("**未闭合 *强调 _x");
        assertEquals("**未闭合 *强调 _x", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);
    }
}
