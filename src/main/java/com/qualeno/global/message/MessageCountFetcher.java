/*
 * Keeps the last server answer in static fields shared by every instance: the callback built in
 * the constructor stores each success and its time, and start() checks them before going to the
 * network.
 */
package com.qualeno.global.message;

import android.os.SystemClock;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.rpc.EntityParser;

/**
 * Fetches the user's unread message count. A count fetched less than CACHE_TIME ago is answered
 * from the cache (isFromCache true) until clearCache().
 */
public class MessageCountFetcher extends ApiRequest<MsgCountListEntity> {
    static final long CACHE_TIME = 60_000L;
    private static MsgCountListEntity cached;
    private static long cachedAt;
    private final AccountCallback<MsgCountListEntity> callback;

    public MessageCountFetcher(AccountCallback<MsgCountListEntity> callback) {
        // The wrapper captures the callback parameter, since the field cannot be read before super
        // returns.
        super(new AccountCallback<MsgCountListEntity>() {
            @Override
            public void onSuccess(MsgCountListEntity entity, boolean isFromCache) {
                cached = entity;
                cachedAt = SystemClock.elapsedRealtime();
                callback.onSuccess(entity, isFromCache);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
        this.callback = callback;
    }

    /** Drops the cached count, so the next fetch asks the server. */
    public static synchronized void clearCache() {
        cached = null;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/message/unread_count";
    }

    @Override
    public ResponseParser createParser() {
        return new EntityParser(MsgCountListEntity.class);
    }

    @Override
    public void start() {
        MsgCountListEntity count = cached;
        // elapsedRealtime ignores wall-clock changes; e.g. for a count cached at 100000 ms, a
        // start at 150000 uses the cache and one at 170000 goes to the server.
        if (count != null && SystemClock.elapsedRealtime() - cachedAt < CACHE_TIME) {
            // A cache hit calls the caller's callback directly inside start(), bypassing the
            // wrapper, so the cache time is not renewed.
            callback.onSuccess(count, true);
        } else {
            super.start();
        }
    }
}
