/*
 * Replaces BaseFragment's inflation: the layout goes into a ViewManager, and the presenter is
 * created and attached before onViewCreated runs the init hooks. onDestroyView detaches it again.
 */
package com.qualeno.baseui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment with a presenter: the presenter from doGetPresenter() is attached to this fragment
 * while its view exists.
 *
 * @param <P> the presenter type
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;
    protected ViewManager viewManager;

    protected abstract BasePresenter doGetPresenter();

    /**
     * The fragment's view.
     */
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewManager = new ViewManager(inflater.inflate(doGetContentViewId(), container, false));
        // doGetPresenter() is asked again on each onCreateView, so a fragment whose view is
        // recreated gets whatever presenter it returns at that point. Null leaves the fragment
        // without one.
        mPresenter = (P) doGetPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return getRealContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Empty hook. BasePresenterListFragment calls it on a pull refresh, after resetting the list's
     * page.
     */
    public void onRefresh() {
    }
}
