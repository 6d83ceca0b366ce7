/*
 * Both calls forward to RouterUtils.open with the same arguments, so routing and fallbacks match
 * RouterUtils; note that the URL comes before the context.
 */
package com.qualeno.helper.utils.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opening screens by URL under an older name; see {@link RouterUtils}.
 */
public class RouterHelper {

    public static void open(String url, Context context) {
        RouterUtils.open(url, context);
    }

    public static void openWithBundle(String url, Context context, Bundle bundle) {
        RouterUtils.open(url, context, bundle);
    }
}
