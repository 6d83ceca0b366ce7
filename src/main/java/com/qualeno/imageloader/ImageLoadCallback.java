/*
 * Single-method callback through which an asynchronous load delivers its result.
 */
package com.qualeno.imageloader;

/**
 * Hears that a load has finished, with its result.
 */
public interface ImageLoadCallback<T> {
    void onComplete(T result);
}
