/*
 * Runs the two init hooks each time the fragment's view is created, after the layout from
 * doGetContentViewId() is inflated. Because onViewCreated follows every onCreateView, a fragment
 * that returns from the back stack runs doInitSubViews and doInitData again on its new view.
 */
package com.qualeno.baseui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The app's base fragment: inflates doGetContentViewId(), then runs doInitSubViews and doInitData
 * on the new view.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public abstract int doGetContentViewId();

    public void doInitSubViews(View view) {
    }

    public void doInitData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root keeps its layout_
        // attributes; the fragment manager attaches it.
        return inflater.inflate(doGetContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doInitSubViews(view);
        doInitData();
    }

    @Override
    public void onClick(View v) {
    }
}
