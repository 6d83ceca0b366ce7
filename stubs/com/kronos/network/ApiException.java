// Stand-in for the kronos network library (not served here): a request that failed, with the server's (or the
// transport's) error code and message, and the response when there was one.
package com.kronos.network;

import com.kronos.net.Response;

public class ApiException extends Exception {
    private final int code;
    private final Response response;

    public ApiException(int code, String message, Response response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public Response getResponse() {
        return response;
    }
}
