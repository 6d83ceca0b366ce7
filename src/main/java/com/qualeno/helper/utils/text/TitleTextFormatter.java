/*
 * Turns a title into one trimmed line.
 */
package com.qualeno.helper.utils.text;

/**
 * Titles on one line: line breaks become spaces and the ends are trimmed; null gives "".
 */
public class TitleTextFormatter {

    public static String format(String title) {
        // Each run of CR/LF becomes a single space, so "A\r\n\nB " gives "A B".
        return title == null ? "" : title.replaceAll("[\\r\\n]+", " ").trim();
    }
}
