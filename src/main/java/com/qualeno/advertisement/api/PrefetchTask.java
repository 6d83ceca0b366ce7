/*
 * Sends a GET for the bundle's "url" through the shared client's enqueue and returns at once;
 * nothing waits for the outcome or reports it.
 */
package com.qualeno.advertisement.api;

import android.os.Bundle;

import com.qualeno.rpc.VolleyQueue;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the "url" of its bundle in the background so that a page's later request finds it ready.
 */
public class PrefetchTask {
    private final String url;

    public PrefetchTask(Bundle bundle) {
        url = bundle.getString("url");
    }

    public void execute() {
        // The empty onFailure drops failures, so a failed prefetch leaves no trace.
        VolleyQueue.getInstance().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection back to the client; the body is
                // never read.
                response.close();
            }
        });
    }
}
