package com.quatetra.sdk.text;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtils2 {
    private static final Pattern ESCAPED = Pattern.compile(
            "\\\\(\\p{Punct})|&(?:#([0-9]{1,7})|#[xX]([0-9a-fA-F]{1,6})|(amp|lt|gt|quot));");

    private TextUtils2() {
    }

    /**
     * A link label as a lookup key: trimmed, whitespace runs made one space, case folded.
     */
    public static String cleanText(String label) {
        return label.trim().replaceAll("[ \t\r\n\f]+", " ").toLowerCase(Locale.ROOT).toUpperCase(Locale.ROOT);
    }

    /**
     * A destination or title with its backslash escapes and character references resolved.
     */
    public static String normalize(String text) {
        Matcher m = ESCAPED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value;
            if (m.group(1) != null) {
                value = m.group(1);
            } else if (m.group(4) != null) {
                String name = m.group(4);
                value = name.equals("amp") ? "&" : name.equals("lt") ? "<" : name.equals("gt") ? ">" : "\"";
            } else {
                int code = m.group(2) != null ? Integer.parseInt(m.group(2)) : Integer.parseInt(m.group(3), 16);
                value = code == 0 || code > 0x10FFFF ? "\uFFFD" : new String(Character.toChars(code));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Unicode punctuation and symbols, ASCII ones included.
     */
    public static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    // Only ASCII punctuation can be escaped with a backslash
    public static boolean isEscapable(char c) {
        return c < 128 && isPunctuation(c);
    }
}
