/*
 * One shared instance, made eagerly, whose add() starts each request at once with no queue of its
 * own.
 */
package com.qualeno.rpc;

/**
 * Starts requests handed to it.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager get() {
        return INSTANCE;
    }

    public void add(BaseApi<?> request) {
        request.start();
    }
}
