// Stand-in for AvoidOnResult (io.github.anotherjack.avoidonresult, not served here): the headless fragment that
// starts the activity and hands its result to the subject waiting for that request code.
package io.github.anotherjack.avoidonresult;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AvoidOnResultFragment extends Fragment {
    private final SparseArray<PublishSubject<ActivityResultInfo>> subjects = new SparseArray<>();
    private int nextRequestCode = 1;

    Observable<ActivityResultInfo> startForResult(Intent intent) {
        PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        int requestCode = nextRequestCode++;
        subjects.put(requestCode, subject);
        return subject.doOnSubscribe(disposable -> startActivityForResult(intent, requestCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSubject<ActivityResultInfo> subject = subjects.get(requestCode);
        if (subject != null) {
            subjects.remove(requestCode);
            subject.onNext(new ActivityResultInfo(resultCode, data));
            subject.onComplete();
        }
    }
}
