/*
 * Matches on the start of the trimmed, lower-cased text, so anything after the type, such as a
 * subtype or parameters, is ignored.
 */
package com.qualeno.news.download.util;

import com.qualeno.news.download.model.MediaType;

import java.util.Locale;

/**
 * Tells audio and video apart by a Content-Type ("audio/mpeg", "video/mp4; codecs=...") or a bare kind
 * ("audio", "video"); anything else is OTHER.
 */
public class MediaTypeResolver {

    public static MediaType resolve(String contentType) {
        if (contentType == null) {
            return MediaType.OTHER;
        }
        // Example: "  Video/MP4; codecs=avc1" becomes "video/mp4; codecs=avc1", which starts with
        // "video" and gives VIDEO. Locale.ROOT keeps lowercasing independent of the device
        // language.
        String type = contentType.trim().toLowerCase(Locale.ROOT);
        if (type.startsWith("audio")) {
            return MediaType.AUDIO;
        }
        if (type.startsWith("video")) {
            return MediaType.VIDEO;
        }
        return MediaType.OTHER;
    }
}
