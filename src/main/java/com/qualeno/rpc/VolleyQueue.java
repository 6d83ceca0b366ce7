/*
 * Requests share one lazily created instance. perform() runs a built OkHttp request synchronously
 * and turns failures into ApiException, so callers pass it to execute() to keep it off the main
 * thread and use post() to deliver the outcome there. getHeaders() is read per request, and
 * getCached() and putCache() keep response texts under caller-chosen keys, timed with the
 * monotonic clock.
 */
package com.qualeno.rpc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kronos.net.Response;
import com.kronos.network.ApiException;
import com.qualeno.account.main.Manager.AccountManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The request queue: one HTTP client, the headers every request carries, a background pool that runs the
 * requests, delivery to the main thread, and the short-lived cache of response texts.
 */
public class VolleyQueue {
    private static VolleyQueue instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Threads are created as needed and reused when idle. They are daemon threads named "rpc", so
     * they do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "rpc");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, CachedText> cache = new HashMap<>();

    public static synchronized VolleyQueue getInstance() {
        if (instance == null) {
            instance = new VolleyQueue();
        }
        return instance;
    }

    /**
     * The headers shared by all requests: the client type and, while a user is signed in, the token.
     */
    public Map<String, String> getHeaders() {
        // A new map is built on every call and the token is read each time, so a sign-in or
        // sign-out applies from the next request on.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-Type", "android");
        String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put(ApiConfig.TOKEN_HEADER, token);
        }
        return headers;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Sends the request on the calling thread and returns the response text; a response that is not 2xx,
     * or no response at all, is an ApiException.
     */
    String perform(Request request) throws ApiException {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body is read before the status check so that an error response's text reaches
            // the ApiException. The try-with-resources then closes the response.
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message(), new Response(response.code(), text));
            }
            return text;
        } catch (IOException e) {
            // A connection or read failure has no HTTP response, so it gets the NETWORK_ERROR code
            // and no Response.
            throw new ApiException(ApiConfig.NETWORK_ERROR, e.getMessage(), null);
        }
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The text stored under key if it is younger than maxAge ms, else null. */
    synchronized String getCached(String key, long maxAge) {
        CachedText cached = cache.get(key);
        // elapsedRealtime ignores wall-clock changes. For text stored at 10,000 ms with maxAge
        // 5,000, a read at 14,999 returns the text and a read at 15,000 returns null.
        if (cached == null || SystemClock.elapsedRealtime() - cached.time >= maxAge) {
            return null;
        }
        return cached.text;
    }

    synchronized void putCache(String key, String text) {
        cache.put(key, new CachedText(text, SystemClock.elapsedRealtime()));
    }

    private static class CachedText {
        final String text;
        final long time;

        CachedText(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }
}
