/*
 * Shows the reading history in a swipeable list with sticky section headers, driven by a
 * ReadHistoryPresenter. doInitSubViews wires the views, the adapter and the listeners, and then
 * doInitData asks the presenter for the first batch. Scrolling to the end asks for further
 * batches. The presenter reports back through setData, onResponseError, isListFinish and
 * onDataRangeChanged, which stop the refresh indicator and update the adapter or the footer.
 */
package com.qualeno.find.Main;

import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomSwipeRecyclerView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.headerfooter.OnLoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.PullRefreshListener;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.find.Main.adapter.HistoryAdapter;
import com.qualeno.find.Main.presenter.ReadHistoryPresenter;
import com.qualeno.find.Main.widget.NewsHistoryView;
import com.qualeno.find.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.router.RouterUtils;

import java.util.List;

public class NewsHistoryActivity extends ActivityClickListener implements OnLoadMoreListener, PullRefreshListener, NewsHistoryView {

    /**
     * Delegates to createPresenter as the override point; whatever it returns must be a
     * ReadHistoryPresenter, because every other method casts mPresenter to that type.
     */
    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter();
    }

    protected PullToRefreshSwipeRecyclerView pullToRefreshList;
    protected CustomSwipeRecyclerView historyList;
    protected TitleBar titleBar;
    protected BaseRecycleAdapter adapter;

    @Override
    public int doGetContentViewId() {
        return R.layout.find_activity_history;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        pullToRefreshList = (PullToRefreshSwipeRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) mViewQuery.findView(R.id.titlebar);
        historyList = pullToRefreshList.getCustomRecycleView();
        historyList.setLoadMorePageListener(this);
        pullToRefreshList.setRefreshListener(this);
        // Pull-to-refresh is turned off, so only load-more paging brings in entries, and onRefresh
        // is left empty.
        pullToRefreshList.setCanRefresh(false);
        titleBar.setTitle(ResourceUtils.getString(R.string.find_browse_history_text));
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.find_clear_text));
        titleBar.setRightBtn2OnclickListener(v->clearHistory(v));
        // The adapter is built only when none is set yet, so one assigned earlier is kept;
        // createAdapter is the hook for supplying another.
        if (adapter == null)
            adapter = createAdapter();
        historyList.setAdapter(adapter);
        adapter.setOnItemClickListener((v, item, position) -> onHistoryItemClick(v, item, position));
        // Must run after the adapter exists, because the decoration is built from it.
        addStickyHeaders();
        historyList.setEmptyImageRes(R.drawable.msg_empty);
        // The list starts in its empty state until the presenter delivers data.
        historyList.showEmpty();
    }

    private void clearHistory(View view){
       ((ReadHistoryPresenter)mPresenter).clearHistory();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ReadHistoryPresenter) mPresenter).loadHistory(true);
    }

    /**
     * The position goes straight to the presenter as the entry to delete, and any other click
     * casts item to NewsReadEntity, so adapter items must be of that type.
     */
    private void onHistoryItemClick(View view, Object item, int position) {
        // The swipe menu's right button deletes the entry, any other click opens it
        if (view.getId() == R.id.smMenuViewRight) {
            ((ReadHistoryPresenter) mPresenter).deleteHistoryItem(position);
        } else {
            RouterUtils.open(((NewsReadEntity) item).getUri(), this);
        }

    }

    private void addStickyHeaders() {
        // The cast fails with ClassCastException if the adapter does not implement
        // StickyRecyclerHeadersAdapter.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) this.adapter);
        historyList.addItemDecoration(headersDecoration);
    }


    public BaseRecycleAdapter createAdapter() {
        return new HistoryAdapter();
    }

    @Override
    public void onRefresh() {

    }


    /**
     * The page number is not used. loadHistory(false) asks the presenter for the next batch, while
     * doInitData passes true for the first load.
     */
    @Override
    public void onLoadMore(int page) {
        ((ReadHistoryPresenter) mPresenter).loadHistory(false);
    }

    /**
     * The refresh flag is not consulted here; the adapter receives the list exactly as the
     * presenter passes it.
     */
    @Override
    public void setData(List<NewsReadEntity> data, boolean refresh) {
        pullToRefreshList.onRefreshComplete();
        adapter.setData(data);
    }


    /**
     * The page number is not consulted; the list only shows its loading-error state.
     */
    @Override
    public void onResponseError(int currentPage) {
        pullToRefreshList.onRefreshComplete();
        historyList.onLoadingError();
    }

    @Override
    public void notifyDataRangeChange() {
        adapter.refresh();

    }

    @Override
    public void isListFinish(boolean isFinish) {
        // Passes the presenter's end-of-list flag straight to the footer.
        historyList.hideFooter(isFinish);
    }

    /**
     * Any changed range, whatever its position and count, leads to a full adapter refresh.
     */
    @Override
    public void onDataRangeChanged(int position, int count) {
        notifyDataRangeChange();
    }


}
