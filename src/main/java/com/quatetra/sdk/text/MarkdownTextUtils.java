package com.quatetra.sdk.text;

import java.util.Locale;

public final class MarkdownTextUtils {
    private MarkdownTextUtils() {
    }

    /**
     * A link label as a lookup key: trimmed, whitespace runs made one space, case folded.
     */
    public static String cleanText(String label) {
        return label.trim().replaceAll("[ \t\r\n\f]+", " ").toLowerCase(Locale.ROOT).toUpperCase(Locale.ROOT);
    }

    /**
     * A destination or title with its backslash escapes resolved.
     */
    public static String normalize(String text) {
        return text.replaceAll("\\\\(\\p{Punct})", "$1");
    }

    public static boolean isPunctuation(char c) {
        return String.valueOf(c).matches("[\\p{P}\\p{S}]");
    }

    // Only ASCII punctuation can be escaped with a backslash
    public static boolean isEscapable(char c) {
        return c < 128 && isPunctuation(c);
    }
}
