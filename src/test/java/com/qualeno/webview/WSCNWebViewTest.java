/*
 * Robolectric test of the JavaScript bridge in WSCNWebView: the page calls the "WSCNJsBridge"
 * interface's invoke with a handler name, a function and JSON args, and the handler registered
 * under that name answers. sendResult then has the view evaluate a call to
 * window.WSCNBridgeCallback with the args' callbackId and a success payload.
 */
package com.qualeno.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.JsHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WSCNWebViewTest {

    @Test
    public void pageCallReachesTheNamedHandlerAndItsResultGoesToThePageCallback() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WSCNWebView view = new WSCNWebView(activity);
        JsHandler handler = new JsHandler() {
            @Override
            public void dispatch(WSCNWebView webView, String function, JSONObject args) {
                // The data records the function name, and whether activity() is the view's
                // activity, so the one assertion checks both.
                sendResult(args, webView, function + (activity() == activity ? " from the page's activity" : ""));
            }
        };
        handler.setName("Load");
        view.addJsHandler(handler);

        // The shadow web view keeps the objects added as JavaScript interfaces, so the bridge can
        // be called as the page would call it.
        Object bridge = shadowOf(view).getJavascriptInterface("WSCNJsBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        // The bridge's class may not be public, so reflection must also be allowed to call it.
        invoke.setAccessible(true);
        invoke.invoke(bridge, "Load", "loadTheme", "{\"callbackId\":\"cb7\"}");
        // The result is posted to the main looper and is only evaluated once the looper has been
        // drained.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("window.WSCNBridgeCallback && window.WSCNBridgeCallback(\"cb7\", "
                        + "{\"success\":true,\"data\":\"loadTheme from the page's activity\"})",
                shadowOf(view).getLastEvaluatedJavascript());
    }
}
