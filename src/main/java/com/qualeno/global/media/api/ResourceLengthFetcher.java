/*
 * Runs a HEAD request on the VolleyQueue's client through queue.execute, so no body is downloaded,
 * and reports back through queue.post; every failure becomes onError with ApiConfig.NETWORK_ERROR.
 */
package com.qualeno.global.media.api;

import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiConfig;
import com.qualeno.rpc.VolleyQueue;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The length of a file on the server, from the Content-Length of a HEAD request.
 */
public class ResourceLengthFetcher {

    public static void fetch(String url, AccountCallback<Long> callback) {
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            try (Response response = queue.getClient().newCall(new Request.Builder().url(url).head().build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // A missing header gives 0; a non-numeric one throws NumberFormatException, caught
                // below as an error.
                long length = Long.parseLong(response.header("Content-Length", "0"));
                queue.post(() -> callback.onSuccess(length, false));
            } catch (Exception e) {
                // A null exception message arrives as the text "null".
                queue.post(() -> callback.onError(ApiConfig.NETWORK_ERROR, String.valueOf(e.getMessage())));
            }
        });
    }
}
