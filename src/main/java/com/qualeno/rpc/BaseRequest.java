/*
 * Keeps a Bundle and turns its entries into string parameters, which subclasses such as
 * ChannelContentRequest return from getParams.
 */
package com.qualeno.rpc;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A request built from a Bundle of arguments.
 */
public abstract class BaseRequest<T> extends BaseApi<T> {
    private final Bundle bundle;

    public BaseRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    /** A request that answers to the callback. */
    public BaseRequest(Bundle bundle, AccountCallback<T> callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    /** Every entry of the bundle as a parameter (null values left out). */
    public Map<String, String> getHashMapFromBundle() {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    // String.valueOf turns an int 2 into "2" and true into "true". A null bundle
                    // gives an empty map, and because the map is a HashMap the order of the
                    // parameters isn't fixed.
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return map;
    }
}
