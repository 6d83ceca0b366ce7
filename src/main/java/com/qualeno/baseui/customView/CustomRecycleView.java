/*
 * Keeps four pieces of load-more state (endless, finished, loadingMore, page) that several paths
 * share. Scrolling runs checkLoadMore, which calls requestMore and so the load-more listener. A
 * data change on the wrapped adapter clears loadingMore. hideFooter, setIsEndless and resetPage go
 * through updateFooter to add or remove the footer. State views reach the wrapped adapter through
 * setStateView.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.widget.headerfooter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.headerfooter.OnLoadMoreListener;

/**
 * A vertical list for a BaseRecycleAdapter. The adapter is wrapped in a HeaderFooterAdapter
 * (getAdapter() returns the wrapper) that adds a load-more footer after the items while the list
 * is endless: when the footer scrolls into view, the load-more listener is asked for the next
 * page. While there are no items the list shows one state view instead: loading, empty, or
 * failed (network error, 404, or any other error).
 */
public class CustomRecycleView extends RecyclerView {
    private BaseRecycleAdapter wrappedAdapter;
    private HeaderFooterAdapter headerFooterAdapter;
    private EmptyViewHelper emptyViewHelper;
    private TextView footerView;
    private OnLoadMoreListener loadMoreListener;
    private OnClickListener retryListener;
    private OnClickListener emptyClickListener;
    /**
     * Load-more is on unless it is turned off. This flag decides whether setAdapter adds the
     * footer, and later changes go through updateFooter.
     */
    private boolean endless = true;
    /**
     * Set while a requested page is on its way, so that each scroll does not ask again. It is
     * cleared by a data change, by onLoadingError and by resetPage.
     */
    private boolean loadingMore;
    private boolean finished;
    /**
     * The page last asked for. It starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;

    /**
     * A change of the items ends a running load-more.
     */
    private final AdapterDataObserver loadObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingMore = false;
        }
    };

    public CustomRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // checkLoadMore works only with a LinearLayoutManager; another kind of layout manager
        // turns load-more off.
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(loadObserver);
        }
        // Any other adapter is set as it is, with no footer, load-more or state views, because the
        // methods behind those all check for a wrapped adapter.
        if (adapter instanceof BaseRecycleAdapter) {
            wrappedAdapter = (BaseRecycleAdapter) adapter;
            wrappedAdapter.registerAdapterDataObserver(loadObserver);
            headerFooterAdapter = new HeaderFooterAdapter(wrappedAdapter);
            if (endless && !finished) {
                headerFooterAdapter.addHeaderView(getFooterView());
            }
            super.setAdapter(headerFooterAdapter);
        } else {
            wrappedAdapter = null;
            headerFooterAdapter = null;
            super.setAdapter(adapter);
        }
    }

    public void setIsEndless(boolean endless) {
        this.endless = endless;
        updateFooter();
    }

    public void setLoadMorePageListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * The last load-more failed: the footer offers a retry.
     */
    public void onLoadingError() {
        loadingMore = false;
        getFooterView().setText(R.string.base_load_more_error);
        // The retry asks for the same page again: after page 3 has failed, a click on the footer
        // requests page 3.
        getFooterView().setOnClickListener(v -> requestMore(page));
    }

    /**
     * @param isFinish true when there is no further page: the footer goes away
     */
    public void hideFooter(boolean isFinish) {
        // true also makes checkLoadMore return early. false shows the footer again when the list
        // is endless.
        finished = isFinish;
        updateFooter();
    }

    /**
     * Starts counting pages again from the first one, for a refresh.
     */
    public void resetPage() {
        page = 1;
        loadingMore = false;
        // Clearing finished and loadingMore lets load-more work after a refresh, even if the
        // previous list had ended or a request never answered.
        finished = false;
        updateFooter();
    }

    public void setEmptyTv(String text) {
        getEmptyViewHelper().setText(text);
    }

    public void setEmptyImageRes(int resId) {
        getEmptyViewHelper().setImageRes(resId);
    }

    public void setEmptyBtn(int visibility, String text, OnClickListener listener) {
        getEmptyViewHelper().setButton(visibility, text, listener);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        this.emptyClickListener = listener;
        // The listener goes on the shared empty view itself, so it still holds whenever showEmpty
        // shows that view again.
        getEmptyViewHelper().getView().setOnClickListener(listener);
    }

    public void setRetryListener(OnClickListener listener) {
        // Read only when an error view is clicked, so a listener set after showError still runs.
        this.retryListener = listener;
    }

    public void showLoading() {
        setStateView(new LoadingView(this).getView());
    }

    public void showEmpty() {
        setStateView(getEmptyViewHelper().getView());
    }

    /**
     * Without a network the network-error view shows, for code 404 the 404 view, else the
     * general error view. A click on it runs the retry listener.
     */
    public void showError(int code) {
        View view;
        // The network check comes first, so without a connection even a 404 shows the
        // network-error view.
        if (!isNetworkConnected()) {
            view = new EmptyView(this).showNetworkError();
        } else if (code == 404) {
            view = new EmptyView(this).show404();
        } else {
            view = new NetworkErrorView(this).getView();
        }
        // Each error view is new, so the click handler is attached every time. It reads
        // retryListener at click time and does nothing while that is null.
        view.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
        setStateView(view);
    }

    private void setStateView(View view) {
        if (wrappedAdapter != null) {
            wrappedAdapter.setEmptyView(view);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private EmptyViewHelper getEmptyViewHelper() {
        // Created once with the default text, image and a hidden button. setEmptyTv,
        // setEmptyImageRes and setEmptyBtn change this same instance, which showEmpty reuses.
        if (emptyViewHelper == null) {
            emptyViewHelper = new EmptyViewHelper(this);
            emptyViewHelper.setText(getContext().getString(R.string.base_empty_default));
            emptyViewHelper.setImageRes(R.drawable.base_empty);
            emptyViewHelper.setButton(View.GONE, "", null);
        }
        return emptyViewHelper;
    }

    private TextView getFooterView() {
        if (footerView == null) {
            // Inflated against this list without attaching, so its layout_ attributes survive; the
            // layout's root must be a TextView. This one instance is reused by every wrapper.
            footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.base_view_load_more_footer, this, false);
        }
        return footerView;
    }

    /**
     * Adds or removes the footer to match endless and finished. The wrapper counts its added views
     * only while there are items, so it is refreshed as a whole.
     */
    private void updateFooter() {
        if (headerFooterAdapter == null) {
            return;
        }
        // shown counts any added view, so the footer must be the only one. Example: endless true
        // and finished false want the footer; if it is missing, it is reset to the loading text
        // with no click action and then added.
        boolean shown = headerFooterAdapter.getHeaderCount() > 0;
        boolean wanted = endless && !finished;
        if (shown == wanted) {
            return;
        }
        if (wanted) {
            getFooterView().setText(R.string.base_load_more_loading);
            getFooterView().setOnClickListener(null);
            headerFooterAdapter.addHeaderView(getFooterView());
        } else {
            headerFooterAdapter.removeHeaderView(getFooterView());
        }
        headerFooterAdapter.notifyDataSetChanged();
    }

    private void checkLoadMore() {
        // The empty-data check keeps load-more from firing while a state view stands in for the
        // items.
        if (!endless || finished || loadingMore || loadMoreListener == null || wrappedAdapter == null
                || wrappedAdapter.isDataEmpty() || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Example: with getItemCount() returning 21, a request starts once position 20, the last
        // one, is visible.
        if (lastVisible >= headerFooterAdapter.getItemCount() - 1) {
            requestMore(page + 1);
        }
    }

    private void requestMore(int nextPage) {
        // loadingMore and page are set before the listener runs. A data change the listener causes
        // at once therefore still clears the flag, and onLoadingError retries this page.
        loadingMore = true;
        page = nextPage;
        getFooterView().setText(R.string.base_load_more_loading);
        getFooterView().setOnClickListener(null);
        loadMoreListener.onLoadMore(page);
    }
}
