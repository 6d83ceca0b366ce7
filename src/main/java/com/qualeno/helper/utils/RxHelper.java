/*
 * Keeps the older nested path working by handing back the newer ObservableHelper's
 * backgroundScheduler.
 */
package com.qualeno.helper.utils;

import io.reactivex.Scheduler;

/**
 * Rx helpers under their older name; see {@link com.qualeno.helper.utils.rx.ObservableHelper}.
 */
public class RxHelper {

    public static class ObservableHelper {

        public static Scheduler workerScheduler() {
            return com.qualeno.helper.utils.rx.ObservableHelper.backgroundScheduler();
        }
    }
}
