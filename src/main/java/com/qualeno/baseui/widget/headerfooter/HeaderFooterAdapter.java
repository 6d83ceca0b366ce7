/*
 * Wraps a BaseRecycleAdapter and appends the views kept in headerViews after its items. Positions
 * below the wrapped count go to the wrapped adapter and later positions go to those views, which
 * are counted only while the wrapped adapter is not empty. View types fall into two ranges: an
 * added view uses HEADER_TYPE_OFFSET plus its index, and a wrapped item uses an offset registered
 * for the wrapped adapter's class plus its own type. onCreateViewHolder subtracts the offset
 * again. Changes in the wrapped adapter are forwarded through dataObserver with the same
 * positions, which works because the wrapped items come first. replaceAdapter swaps the wrapped
 * adapter and moves the observer over to it.
 */
package com.qualeno.baseui.widget.headerfooter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Added-view types count upward from here. The first wrapped offset is only 10 higher, so the
     * two ranges stay apart while there are at most 10 added views.
     */
    private static final int HEADER_TYPE_OFFSET = -2147483638;
    /**
     * Each newly seen adapter class gets this value plus 100 times the number already registered.
     * For example, the third class gets -2147483628 + 200 = -2147483428, so a wrapped adapter's
     * own types must stay within 0 to 99.
     */
    private static final int WRAPPED_TYPE_OFFSET = -2147483628;

    private static final int TYPE_STEP = 100;

    private BaseRecycleAdapter wrappedAdapter;
    /**
     * Wrapped positions equal outer positions, so each event is passed on unchanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    private List<View> headerViews;


    /**
     * One holder per added view, reused each time its type is created.
     */
    private Map<View, HeaderViewHolder> headerHolders;
    /**
     * Entries are never removed, so switching back to an earlier adapter class reuses its original
     * offset.
     */
    private Map<Class, Integer> typeOffsets;

    public HeaderFooterAdapter(BaseRecycleAdapter wrappedAdapter) {
        headerViews = new ArrayList<>();
        typeOffsets = new HashMap<>();
        headerHolders = new HashMap<>();
        setWrappedAdapterInternal(wrappedAdapter);
    }

    public BaseRecycleAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void replaceAdapter(BaseRecycleAdapter wrappedAdapter) {
        // Removal of the old items is announced before the swap, and insertion of the new ones
        // after it.
        if (this.wrappedAdapter != null && this.wrappedAdapter.getItemCount() > 0) {
            notifyItemRangeRemoved(0, this.wrappedAdapter.getItemCount());
        }
        setWrappedAdapterInternal(wrappedAdapter);
        notifyItemRangeInserted(0, this.wrappedAdapter.getItemCount());
    }

    public boolean isWrappedAdapterNonEmpty() {
        if (wrappedAdapter != null) {
            return !wrappedAdapter.isDataEmpty();
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        int wrappedItemCount = wrappedAdapter.getItemCount();
        // For example, with 5 wrapped items and 2 added views, position 3 maps to a wrapped type
        // and position 6 maps to HEADER_TYPE_OFFSET + 1.
        if (position < wrappedItemCount) {
            return getWrappedTypeOffset() + wrappedAdapter.getItemViewType(position);
        } else {
            return HEADER_TYPE_OFFSET + (position - wrappedItemCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types below HEADER_TYPE_OFFSET plus the count are added-view types; with 2 views, those
        // are -2147483638 and -2147483637.
        if (viewType < (getHeaderCount() + HEADER_TYPE_OFFSET)) {
            // One holder per header view, since a view can be shown in one place only.
            View headerView = headerViews.get(viewType - HEADER_TYPE_OFFSET);
            HeaderViewHolder headerHolder = headerHolders.get(headerView);
            if (headerHolder == null) {
                headerHolder = new HeaderViewHolder(headerView);
                headerHolders.put(headerView, headerHolder);
            }
            // The view is detached from any earlier parent because a view with a parent cannot be
            // added to another one.
            if (headerHolder.itemView.getParent() != null) {
                final ViewParent itemParent = headerHolder.itemView.getParent();
                if (itemParent instanceof ViewGroup) {
                    ((ViewGroup) itemParent).removeView(headerHolder.itemView);
                }
            }
            return headerHolder;
        } else {
            // Removing the offset hands the wrapped adapter back its own type.
            return wrappedAdapter.onCreateViewHolder(parent, viewType - getWrappedTypeOffset());
        }
    }

    public int getWrappedViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    public boolean isWrappedEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Wrapped holders get the unchanged position, since wrapped items occupy positions 0 to
        // count - 1.
        if (!(holder instanceof HeaderViewHolder)) wrappedAdapter.onBindViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).fixFullSpan();
        }
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        // Notifies only while the added views are counted in getItemCount; the new view sits at
        // the wrapped count plus its index.
        if (!wrappedAdapter.isEmpty()) notifyItemInserted(wrappedAdapter.getItemCount() + headerViews.size() - 1);
    }

    public void removeHeaderView(View headerView) {
        // Computed before removal, while the view's index is still valid.
        int position = wrappedAdapter.getItemCount() + headerViews.indexOf(headerView);
        headerViews.remove(headerView);
        if (!wrappedAdapter.isEmpty()) notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // While the wrapped adapter reports isEmpty, the added views are hidden and only its own
        // count is returned.
        if (wrappedAdapter.isEmpty()) {
            return getWrappedItemCount();
        }
        return getHeaderCount() + getWrappedItemCount();
    }

    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    private void setWrappedAdapterInternal(BaseRecycleAdapter wrappedAdapter) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = wrappedAdapter;
        Class wrappedAdapterClass = this.wrappedAdapter.getClass();
        // A class gets an offset the first time it is wrapped and keeps it after that.
        if (!typeOffsets.containsKey(wrappedAdapterClass)) {
            registerTypeOffset(wrappedAdapterClass);
        }
        // Registering only after unregistering from the old adapter means only the current adapter
        // forwards events.
        this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    private void registerTypeOffset(Class clazz) {
        typeOffsets.put(clazz, WRAPPED_TYPE_OFFSET + typeOffsets.size() * TYPE_STEP);
    }

    private int getWrappedTypeOffset() {
        // Unboxing is valid because setWrappedAdapterInternal registers every wrapped class before
        // it can be used here.
        return typeOffsets.get(wrappedAdapter.getClass());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Every attached holder, including holders for added views, is passed to the wrapped
        // adapter.
        if (wrappedAdapter != null) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        protected void fixFullSpan() {
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Only StaggeredGridLayoutManager params are changed; it runs on each bind because the
            // layout params can be replaced.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    public boolean hasWrappedLoadMore() {
        // True when the wrapped adapter reports at least one load-more item.
        return wrappedAdapter.getLoadMoreCount() > 0;
    }
}
