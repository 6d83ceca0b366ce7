/*
 * Remembers, per tag, when a reading started, using the boot-based clock that wall-clock changes
 * do not move. A repeated tag overwrites its earlier start.
 */
package com.qualeno.global.scroll;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * When each reading (by tag) started.
 */
public class ReadRecorder {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void start(String tag) {
        STARTS.put(tag, SystemClock.elapsedRealtime());
    }
}
