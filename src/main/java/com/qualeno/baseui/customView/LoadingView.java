/*
 * Supplies a loading indicator as a state view that fills its parent. The layout is inflated once
 * in the constructor without being attached, and getView returns that same instance each time.
 */
package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.R;
import com.qualeno.baseui.callback.StateViewProvider;

public class LoadingView implements StateViewProvider {
    private View rootView;


    public LoadingView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_fragment_dialog_loading, parent, false);
        // The loading view fills its parent in both directions.
        rootView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The same view is returned on every call, so it can sit in only one parent at a time.
     */
    @Override
    public View getView() {
        return rootView;
    }
}
