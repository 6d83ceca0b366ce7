/*
 * Each constant carries lower-case text that toString returns, so logging and concatenation give
 * "audio", "video" or "other".
 */
package com.qualeno.news.download.model;

/**
 * The kind of file a download is; its text ("audio", "video", "other") is what download records store.
 */
public enum MediaType {
    AUDIO("audio"), VIDEO("video"), OTHER("other");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
