/*
 * The callback that BaseApi.start() reports to after a request.
 */
package com.qualeno.rpc;

/**
 * Hears the outcome of a request, on the main thread: the parsed entity (and whether it came from the
 * cache), or the error code and message. The failure arrives at onError, which hands it on to onFailure
 * unless it is overridden.
 */
public interface AccountCallback<T> {
    void onSuccess(T t, boolean isFromCache);

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    /**
     * With this empty default, a callback that overrides neither onError nor onFailure ignores
     * failures.
     */
    default void onFailure(int code, String message) {
    }
}
