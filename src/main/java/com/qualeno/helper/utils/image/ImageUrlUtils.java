/*
 * resize builds the parameter from explicit sizes, and buildUrl takes the sizes from a view and
 * calls resize. The remaining methods only forward to one of these two.
 */
package com.qualeno.helper.utils.image;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Image URLs that ask the image server for a picture scaled to the size it is shown at, with the
 * server's resize parameter: {@code x-oss-process=image/resize,w_<w>,h_<h>}.
 */
public class ImageUrlUtils {

    /**
     * The url resized to width x height pixels; a size of 0 or less leaves that side free. Only
     * http(s) URLs are changed; when neither side is given the url is returned as it is.
     */
    public static String resize(String url, int width, int height) {
        // Empty URLs, URLs that are not http(s) such as local files, and calls where both sides
        // are 0 or less all come back unchanged.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || (width <= 0 && height <= 0)) {
            return url;
        }
        StringBuilder param = new StringBuilder("x-oss-process=image/resize");
        if (width > 0) {
            param.append(",w_").append(width);
        }
        if (height > 0) {
            param.append(",h_").append(height);
        }
        // An https URL ending in a.jpg, with 300 and 0, gets "?x-oss-process=image/resize,w_300"
        // appended; a URL that already has "?" gets "&" instead.
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * The url resized to the view's size: its laid-out size, else the fixed size of its layout
     * params.
     */
    public static String buildUrl(String url, View view) {
        if (view == null) {
            return url;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Before layout getWidth is 0, so a fixed pixel size from the layout params is used.
        // MATCH_PARENT and WRAP_CONTENT are negative, so that side stays free in resize.
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        return resize(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String formatUrl(String url, View view) {
        return buildUrl(url, view);
    }

    public static String getSizedUrl(String url, View view) {
        return buildUrl(url, view);
    }

    public static String resizeUrl(String url, View view) {
        return buildUrl(url, view);
    }

    public static String resolve(String url, View view) {
        return buildUrl(url, view);
    }
}
