/*
 * Gives static access to the io scheduler and to one-item `Observable`s used to start background
 * work, plus a merge that tolerates a missing stream. Callers start a chain with `create()` or
 * `messages()` and switch threads with `observeOn`.
 */
package com.qualeno.helper.utils.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers and small streams for moving work off and back onto threads.
 */
public class ObservableHelper {

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /**
     * Returns the same io scheduler as `ioScheduler`, so work on either shares one thread pool.
     */
    public static Scheduler backgroundScheduler() {
        return Schedulers.io();
    }

    /**
     * Emits "" once and completes, subscribed on the io scheduler: a start for work that must run
     * off the main thread.
     */
    public static Observable<String> create() {
        return Observable.just("").subscribeOn(ioScheduler());
    }

    /**
     * Emits "" once and completes, on the subscriber's thread: a start for handing one message on
     * to the scheduler given with observeOn.
     */
    public static Observable<String> messages() {
        return Observable.just("");
    }

    /**
     * Both streams merged; a null stream is left out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<?> merge(Observable<?> first, Observable<?> second) {
        // When both streams are null, `second` is returned, so the result is null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The raw casts let two streams of unrelated wildcard types go through `Observable.merge`,
        // which wants one element type.
        return Observable.merge((Observable) first, (Observable) second);
    }
}
