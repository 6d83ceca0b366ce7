/*
 * Builds a URL for a file under assets by putting the asset base in front of a relative path.
 */
package com.qualeno.helper.utils;

/**
 * URLs of the H5 pages that ship in the app's assets.
 */
public class UrlUtils {
    private static final String ASSET_BASE = "file:///android_asset/";

    public static String getUrl(String path) {
        return ASSET_BASE + path;
    }
}
