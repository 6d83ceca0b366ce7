// Stand-in for AvoidOnResult (io.github.anotherjack.avoidonresult, not served here): starts an activity for a result
// through a headless fragment added to the caller's activity, and emits that result once.
package io.github.anotherjack.avoidonresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;

public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final AvoidOnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        AvoidOnResultFragment found = (AvoidOnResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new AvoidOnResultFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    public Observable<ActivityResultInfo> startForResult(Intent intent) {
        return fragment.startForResult(intent);
    }
}
