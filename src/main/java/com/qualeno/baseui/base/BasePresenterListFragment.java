/*
 * Wires a pull-to-refresh list into the presenter fragment. doInitSubViews connects the adapter
 * from doInitAdapter(), the load-more and refresh callbacks and the view manager, and doInitData
 * shows the loading view until the presenter answers. Results come back through setData,
 * onResponseError, notifyDataRangeChange and isListFinish. These end the refresh indicator and
 * switch between the items, the state views and the footer.
 */
package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.headerfooter.OnLoadMoreListener;

import java.util.List;

/**
 * A fragment whose presenter fills a pull-to-refresh list. The layout must hold a
 * PullToRefreshSwipeRecyclerView with the id ptrRecyclerView. The list shows the loading view
 * until the first page arrives, the empty view for an empty page and the error view for an error
 * without items; it asks onLoadMore for further pages and onRefresh when pulled. It has the
 * methods of AdapterItem, so a subclass can be the view of a list presenter.
 *
 * @param <P> the presenter type
 * @param <T> the item type
 */
public abstract class BasePresenterListFragment<P extends BasePresenter, T> extends BasePresenterFragment<P>
        implements OnLoadMoreListener {
    protected PullToRefreshSwipeRecyclerView ptrRecyclerView;
    protected CustomRecycleView recycleView;
    protected BaseRecycleAdapter<T, ?> adapter;

    public abstract BaseRecycleAdapter doInitAdapter();

    @Override
    public int doGetContentViewId() {
        return R.layout.base_fragment_recycle_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ptrRecyclerView = view.findViewById(R.id.ptrRecyclerView);
        recycleView = ptrRecyclerView.getCustomRecycleView();
        // The raw adapter is cast to this fragment's item type; setData later hands it a List<T>.
        adapter = (BaseRecycleAdapter<T, ?>) doInitAdapter();
        recycleView.setAdapter(adapter);
        recycleView.setLoadMorePageListener(this);
        ptrRecyclerView.setRefreshListener(() -> {
            // resetPage runs first, so the footer returns and load-more restarts from page 2
            // before the subclass's onRefresh runs.
            recycleView.resetPage();
            onRefresh();
        });
        viewManager.bindList(recycleView);
        // bindList ran just before, so ViewManager forwards this listener to the list at once.
        viewManager.setEmptyClickListener(v -> onEmptyClick());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.showLoading();
    }

    /**
     * Called when the empty view is clicked, unless a page set its own empty click listener.
     */
    public void onEmptyClick() {
    }

    /**
     * Shows the refresh indicator and refreshes the list.
     */
    public void autoRefresh() {
        ptrRecyclerView.autoRefresh();
    }

    public void setData(List<T> data, boolean isCache) {
        ptrRecyclerView.onRefreshComplete();
        adapter.setData(data);
        // Example: an empty or null page after a refresh replaces the items with the empty view,
        // and a click on that view reaches onEmptyClick.
        if (data == null || data.isEmpty()) {
            recycleView.showEmpty();
        }
    }

    /**
     * Without items the list shows the error view; otherwise the footer offers a retry.
     */
    public void onResponseError(int code) {
        ptrRecyclerView.onRefreshComplete();
        if (adapter.isDataEmpty()) {
            recycleView.showError(code);
        } else {
            recycleView.onLoadingError();
        }
    }

    public void notifyDataRangeChange() {
        adapter.refresh();
    }

    public void isListFinish(boolean isFinish) {
        // true removes the footer and stops further load-more requests. false brings the footer
        // back when the list is endless.
        recycleView.hideFooter(isFinish);
    }
}
