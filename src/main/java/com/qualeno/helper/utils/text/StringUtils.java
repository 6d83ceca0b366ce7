/*
 * Copies text to the clipboard through `ClipboardUtils` and removes escaped line breaks.
 */
package com.qualeno.helper.utils.text;

/**
 * Text taken from web pages.
 */
public class StringUtils {

    public static void copyToClipboard(String text) {
        ClipboardUtils.copy(text);
    }

    /**
     * Drops the escaped line breaks (the two characters backslash and n) of a JSON-encoded text;
     * null gives "".
     */
    public static String trimSlashN(String text) {
        // "a\\nb" (with a literal backslash) becomes "ab"; real newline characters are left alone.
        return text == null ? "" : text.replace("\\n", "");
    }
}
