/*
 * Wraps one config path as an ApiRequest whose URL is exactly that path; the callback goes to the
 * ApiRequest superclass, which delivers the String result.
 */
package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;

/**
 * A server config entry (path such as "kvconfig/items/..."); the callback gets its data as JSON text. The app
 * passes no extra parameters (params is null).
 */
public class ConfigRequest extends ApiRequest<String> {
    private final String path;

    public ConfigRequest(String path, Bundle params, AccountCallback<String> callback) {
        super(callback);
        this.path = path;
    }

    @Override
    public String getRequestUrl() {
        return path;
    }
}
