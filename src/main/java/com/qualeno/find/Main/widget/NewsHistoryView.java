/*
 * Callbacks the read-history presenter uses to push data, errors, end-of-list state and range
 * changes to its screen.
 */
package com.qualeno.find.Main.widget;

import com.qualeno.data.entity.NewsReadEntity;

import java.util.List;

/**
 * The read-history screen as its presenter drives it.
 */
public interface NewsHistoryView {

    void setData(List<NewsReadEntity> data, boolean refresh);

    void onResponseError(int currentPage);

    void notifyDataRangeChange();

    void isListFinish(boolean isFinish);

    void onDataRangeChanged(int position, int count);

    /**
     * A row moved from one position to another; by default the whole list is refreshed.
     */
    default void notifyItemMoved(int fromPosition, int toPosition) {
        // The positions are ignored here; an implementer can override this to animate a single
        // move instead.
        notifyDataRangeChange();
    }
}
