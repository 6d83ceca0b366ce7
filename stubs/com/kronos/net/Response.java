// Stand-in for the kronos network library (not served here): an HTTP response (status code and body text),
// and the listener types a request hands its outcome to.
package com.kronos.net;

import com.kronos.network.ApiException;

public class Response {
    public final int code;
    public final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(ApiException error);
    }
}
