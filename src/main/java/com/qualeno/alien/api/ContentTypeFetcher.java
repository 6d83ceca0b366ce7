/*
 * Runs a blocking HEAD call inside the queue's execute and hands each outcome to the callback
 * through queue.post, so the callback never runs inside the network block. Any status outside 2xx
 * becomes an IOException and, like every other failure, reaches onError with NETWORK_ERROR and the
 * exception's message.
 */
package com.qualeno.alien.api;

import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiConfig;
import com.qualeno.rpc.VolleyQueue;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for a file's Content-Type with a HEAD request; the callback gets {"Content-Type": type} as text.
 */
public class ContentTypeFetcher {
    private final AccountCallback<String> callback;
    private final String url;

    public ContentTypeFetcher(AccountCallback<String> callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void execute() {
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            // try-with-resources closes the response on every path, including when the status
            // check throws.
            try (Response response = queue.getClient().newCall(new Request.Builder().url(url).head().build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // A missing header yields an empty string, giving {"Content-Type":""} rather than
                // an error.
                String json = new JSONObject().put("Content-Type", response.header("Content-Type", "")).toString();
                queue.post(() -> callback.onSuccess(json, false));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                queue.post(() -> callback.onError(ApiConfig.NETWORK_ERROR, String.valueOf(e.getMessage())));
            }
        });
    }
}
