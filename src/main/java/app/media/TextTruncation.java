/*
 * Cuts text to its first 36 chars; shorter input returns unchanged, and null throws.
 */
package app.media;

public class TextTruncation {

    public static String truncateText(String input) {
        int maxChars = 36;
        if (input.length() > maxChars)
            return input.substring(0, maxChars);
        else
            return input;
    }
}
