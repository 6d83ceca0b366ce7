/*
 * Appends one encoded query parameter while keeping any fragment at the end.
 */
package com.qualeno.helper.utils;

import android.net.Uri;

/**
 * Adds query parameters to URLs.
 */
public class UrlParams {

    /**
     * The url with key=value appended to its query (both encoded), before any #fragment.
     */
    public static String addParam(String url, String key, String value) {
        String fragment = "";
        int hash = url.indexOf('#');
        // The fragment is split off so the parameter lands in the query: "a.html#top" plus k=v
        // gives "a.html?k=v#top".
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // "a" gets "?", "a?x=1" gets "&", and "a?" or "a?x=1&" get no separator.
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + Uri.encode(key) + "=" + Uri.encode(value) + fragment;
    }
}
