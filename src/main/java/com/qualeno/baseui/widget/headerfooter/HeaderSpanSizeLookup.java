/*
 * Gives GridLayoutManager span sizes for a HeaderFooterAdapter, so setAdapter must be called
 * before the first layout. Every position gets the full spanSize unless the wrapped adapter has
 * load-more items and the position falls below the thresholds checked in getSpanSize; those
 * positions take one column.
 */
package com.qualeno.baseui.widget.headerfooter;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderFooterAdapter adapter;

    private int spanSize = 1;

    public HeaderSpanSizeLookup(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (!adapter.hasWrappedLoadMore()) {
            return spanSize;
        }

        // With view-type count 0, item count 6 and spanSize 3, positions 0 to 5 take one column
        // and position 6 onward takes 3. With a non-zero type count, only positions below that
        // count take one column.
        if (adapter.getWrappedViewTypeCount() > 0 && position >= adapter.getWrappedViewTypeCount())
            return spanSize;

        if (position >= adapter.getWrappedItemCount() + adapter.getWrappedViewTypeCount()) {
            return spanSize;
        }
        return 1;
    }
}
