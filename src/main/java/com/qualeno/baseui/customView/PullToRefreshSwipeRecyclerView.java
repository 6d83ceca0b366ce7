/*
 * Wraps a SwipeRefreshLayout around a CustomSwipeRecyclerView that it creates itself, and forwards
 * the layout's refresh gesture to a PullRefreshListener set later. A refresh, whether from a pull
 * or from autoRefresh(), calls onRefresh(). The indicator keeps showing until the caller runs
 * onRefreshComplete(). The listener may be set or replaced at any time, because it is read only
 * when a refresh fires.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualeno.baseui.widget.pulltorefresh.PullRefreshListener;

/**
 * A list that refreshes when pulled down. The list itself is getCustomRecycleView().
 */
public class PullToRefreshSwipeRecyclerView extends SwipeRefreshLayout {
    private final CustomSwipeRecyclerView recyclerView;
    private PullRefreshListener refreshListener;

    public PullToRefreshSwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The child list is made in code, so attributes given to this view in XML do not reach it.
        recyclerView = new CustomSwipeRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered once here. The null check means a pull before setRefreshListener() only shows
        // the indicator and calls nothing.
        setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public CustomSwipeRecyclerView getCustomRecycleView() {
        return recyclerView;
    }

    public void setRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * Shows the refresh indicator and refreshes, as if the user had pulled.
     */
    public void autoRefresh() {
        // setRefreshing(true) does not fire the layout's own refresh listener, so the listener is
        // called directly here.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Moves the refresh indicator down by top, for a list drawn under the status bar. The other
     * sides do not apply to the indicator.
     */
    public void setHeaderPadding(int left, int top, int right, int bottom) {
        // Both offsets grow by top, and false keeps the indicator from scaling. For example, top
        // 50 moves the start and end positions down 50 pixels. Each call adds to the current
        // offsets again.
        setProgressViewOffset(false, getProgressViewStartOffset() + top, getProgressViewEndOffset() + top);
    }
}
