/*
 * Builds a refreshable list page on top of ActivityClickListener. doInitSubViews finds the views,
 * sets the adapter from getAdapter() on the list and wires the load-more and refresh callbacks,
 * and doInitData shows the loading view. The presenter answers through the AdapterItem methods.
 */
package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.headerfooter.OnLoadMoreListener;

import java.util.List;

/**
 * An activity whose presenter fills a pull-to-refresh list under a title bar. The layout must
 * hold a TitleBar (id titleBar) inside titleBarLayout and a PullToRefreshSwipeRecyclerView (id
 * ptrRecyclerView). The list behaves as in BasePresenterListFragment.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseActivity extends ActivityClickListener implements AdapterItem, OnLoadMoreListener {
    protected TitleBar titleBar;
    protected View titleBarLayout;
    protected PullToRefreshSwipeRecyclerView ptrRecyclerView;
    protected CustomRecycleView recycleView;
    protected BaseRecycleAdapter adapter;

    public abstract BaseRecycleAdapter getAdapter();

    @Override
    public int doGetContentViewId() {
        return R.layout.base_activity_recycle_list;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        titleBar = view.findViewById(R.id.titleBar);
        titleBarLayout = view.findViewById(R.id.titleBarLayout);
        ptrRecyclerView = view.findViewById(R.id.ptrRecyclerView);
        recycleView = ptrRecyclerView.getCustomRecycleView();
        adapter = getAdapter();
        recycleView.setAdapter(adapter);
        recycleView.setLoadMorePageListener(this);
        ptrRecyclerView.setRefreshListener(() -> {
            // The page counter and footer are reset before onRefresh, so the next load-more after
            // a refresh asks for page 2 again.
            recycleView.resetPage();
            onRefresh();
        });
        viewManager.bindList(recycleView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.showLoading();
    }

    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int page) {
    }

    @Override
    public void setData(List results, boolean isCache) {
        ptrRecyclerView.onRefreshComplete();
        adapter.setData(results);
        // Example: an empty first page replaces the loading view with the empty view.
        if (results == null || results.isEmpty()) {
            recycleView.showEmpty();
        }
    }

    @Override
    public void onResponseError(int code) {
        ptrRecyclerView.onRefreshComplete();
        // Example: an error on the first load shows the error view. An error while loading page 3
        // of a filled list keeps the items and turns the footer into a retry for page 3.
        if (adapter.isDataEmpty()) {
            recycleView.showError(code);
        } else {
            recycleView.onLoadingError();
        }
    }

    @Override
    public void notifyDataRangeChange() {
        adapter.refresh();
    }

    @Override
    public void isListFinish(boolean isFinish) {
        recycleView.hideFooter(isFinish);
    }
}
