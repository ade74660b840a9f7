package com.evdanex.sdk.core.util;

/**
 * Shortens ad texts for the popups.
 */
public final class TextTruncator {

    private static final String ellipsis = "...";

    private TextTruncator() {
    }

    /**
     * Texts up to maxLength characters are returned as they are. Longer texts are cut at the last
     * space before preferredLength (or at preferredLength when there is none) and get an ellipsis.
     */
    public static String ellipsize(String text, int preferredLength, int maxLength) {
        // Null, and texts up to maxLength, come back unchanged.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // preferredLength must not exceed the text length, or substring throws. "hello wide world"
        // with 8 and 10: "hello wi" cut at the space gives "hello...".
        String cut = text.substring(0, preferredLength);
        int space = cut.lastIndexOf(' ');
        // A space at index 0 is ignored, so the text never shrinks to just the ellipsis.
        if (space > 0) {
            cut = cut.substring(0, space);
        }
        return cut.trim() + ellipsis;
    }
}
