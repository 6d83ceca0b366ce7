/*
 * Callback for load-more events, given an int load state.
 */
package com.qualeno.baseui.widget.headerfooter;

public interface OnLoadMoreListener {
    void onLoadMore(int loadState);
}
