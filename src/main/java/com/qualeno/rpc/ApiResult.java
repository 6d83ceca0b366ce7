/*
 * Immutable result that load() builds and start() reads: code decides between onSuccess and
 * onError. fromCache and message are visible only inside the rpc package.
 */
package com.qualeno.rpc;

/**
 * The outcome of a request: the parsed entity (null when the request failed) and the response code (the
 * envelope's code, the HTTP status of a failed response, or ApiConfig.NETWORK_ERROR / PARSE_ERROR).
 */
public class ApiResult<T> {
    /**
     * Null whenever load() caught a failure; on success it is whatever the parser returned.
     */
    public final T data;
    private final int code;
    private final String message;
    final boolean fromCache;

    ApiResult(T data, int code, String message, boolean fromCache) {
        this.data = data;
        this.code = code;
        this.message = message;
        this.fromCache = fromCache;
    }

    public T data() {
        return data;
    }

    public int code() {
        return code;
    }

    String message() {
        return message;
    }
}
