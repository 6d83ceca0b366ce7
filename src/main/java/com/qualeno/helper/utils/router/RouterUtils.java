/*
 * Every entry point reaches activityIntent, which looks the URL up in RouteRegistry and builds one
 * intent: open starts it, and buildIntent returns it. Extras are added in layers, the route's
 * params first and then the caller's bundle, so a bundle key replaces a params key of the same
 * name. A null context falls back to ActivityLifecycleTracker's context.
 */
package com.qualeno.helper.utils.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.global.router.FragmentRouteActivity;
import com.qualeno.global.router.RouteRegistry;
import com.qualeno.helper.utils.ActivityLifecycleTracker;

/**
 * Opens screens by URL ("wscn://qualeno.com/...", "app://router.example/...", "https://..."),
 * through the routes of {@link RouteRegistry}. A URL whose route is an Activity starts it, with the
 * URL ("url"), the URL's parameters and the given bundle as extras; one whose route is a Fragment
 * starts {@link FragmentRouteActivity} with the same extras, which shows it. An http or https URL
 * without a route goes to the system (the browser) as an ACTION_VIEW intent; any other URL without
 * a route opens nothing.
 */
public class RouterUtils {
    private static final String TAG = "RouterUtils";

    public static void open(String url, Context context) {
        open(url, context, null);
    }

    public static void open(String url, Context context, Bundle bundle) {
        // The fallback may be the application context; activityIntent then adds NEW_TASK because
        // no activity is found behind it.
        Context from = context != null ? context : ActivityLifecycleTracker.getInstance().getContext();
        Intent intent = activityIntent(url, from, bundle);
        if (intent == null) {
            // Reached for an empty URL, a missing context, a non-web URL without a route, or a
            // route whose target is neither a fragment nor an activity.
            Log.w(TAG, "No activity route for " + url);
            return;
        }
        from.startActivity(intent);
    }

    public static void openWithBundle(String url, Context context, Bundle bundle) {
        open(url, context, bundle);
    }

    public static void route(String url, Context context, Bundle bundle) {
        open(url, context, bundle);
    }

    public static void to(String url, Context context) {
        open(url, context);
    }

    public static void openUrl(String url, Context context) {
        open(url, context);
    }

    public static void openUrl(String url) {
        open(url, null);
    }

    public static void openUri(String url, Context context) {
        open(url, context);
    }

    public static void openUri(String url) {
        open(url, null);
    }

    /**
     * The intent that opens the URL's route, for callers that start it themselves (for a result). A
     * URL without a route gives a plain ACTION_VIEW intent of the URL.
     */
    public static Intent buildIntent(String url, Context context) {
        Intent intent = activityIntent(url, context, null);
        if (intent == null) {
            // Used when there is no route or the target does not fit; a null URL becomes the empty
            // Uri instead of throwing.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        }
        return intent;
    }

    /**
     * The activity that the context is or wraps, or null.
     */
    public static Activity getActivity(Context context) {
        // Unwraps base contexts: a theme wrapper around an activity gives that activity, while the
        // application context ends on a base that is not a wrapper and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Intent activityIntent(String url, Context context, Bundle bundle) {
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        RouteRegistry.Route route = RouteRegistry.find(url);
        Intent intent;
        if (route == null) {
            String scheme = Uri.parse(url).getScheme();
            // An https URL with no route becomes a system view intent; a custom scheme with no
            // route gives null.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (route.isFragment()) {
            // FragmentRouteActivity receives the URL under its own EXTRA_ROUTE key.
            intent = new Intent(context, FragmentRouteActivity.class).putExtra(FragmentRouteActivity.EXTRA_ROUTE, url);
            // The route's params go in before the caller's bundle, which is added below.
            intent.putExtras(route.params);
        } else if (Activity.class.isAssignableFrom(route.target)) {
            intent = new Intent(context, route.target);
            intent.putExtras(route.params);
        } else {
            return null;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Uses getActivity rather than instanceof, so a wrapped activity context starts in its own
        // task; only a context with no activity behind it gets NEW_TASK.
        if (getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
