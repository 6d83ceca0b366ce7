/*
 * Maps ResultListModel's results onto the items field, so getResults, setResults and items all
 * refer to one list. touchEnd sits beside the cursor, and clear() resets both.
 */
package com.qualeno.global.model;

import com.qualeno.baseui.model.ResultListModel;

import java.util.List;

/**
 * A list read page by page: the server answers a page of items with the cursor of the next page
 * (empty after the last page).
 *
 * @param <T> the item type
 */
public class CursorListEntity<T> extends ResultListModel<T> {
    public List<T> items;
    public String next_cursor;
    public int limit = 20;
    private boolean touchEnd;

    @Override
    public List<T> getResults() {
        return items;
    }

    @Override
    public void setResults(List<T> results) {
        items = results;
    }

    public String getNextCursor() {
        return next_cursor;
    }

    /** True once the last page has been read. */
    public boolean isTouchEnd() {
        return touchEnd;
    }

    public void setTouchEnd(boolean touchEnd) {
        this.touchEnd = touchEnd;
    }

    /** Forgets every page read, so the next read starts at the first page. */
    public void clear() {
        // Null items are what ContentCallback takes as the first page.
        items = null;
        next_cursor = null;
        touchEnd = false;
    }
}
