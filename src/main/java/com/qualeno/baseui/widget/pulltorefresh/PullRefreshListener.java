/*
 * A single callback, called by PullToRefreshSwipeRecyclerView on a pull and on autoRefresh().
 */
package com.qualeno.baseui.widget.pulltorefresh;

/**
 * Called when the user pulls the list down to refresh it.
 */
public interface PullRefreshListener {
    void onRefresh();
}
