/*
 * Lays out rows as headers first, followed by one of three bodies chosen on every call: six
 * placeholder rows, a single empty-view row, or the items. Headers and the empty view share
 * ContainerHolder, a FrameLayout that the view is moved into when bound; item rows come from
 * createHolder and are bound through bindHolder with the header count subtracted. Placeholders
 * need needSkeleton on, no setData yet and an empty list; the empty view needs an empty list, an
 * emptyView set and no placeholders. Every state change calls notifyDataSetChanged, so all rows
 * rebind.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.model.SkeletonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items. The rows are: the header views (addHeaderView), then one
 * row per item. While there are no items it shows placeholder rows (setNeedSkeleton) until the
 * first setData, and after that the empty view (setEmptyView) if one is set.
 * <p>
 * Subclasses create and bind item rows in createHolder / bindHolder and pick an item's view type
 * in getViewType; positions passed to them are item indexes. Item view types must stay within 0 to
 * 89: 90 to 98 are the header rows and 99 the empty view.
 *
 * @param <T>  the item type
 * @param <VH> the holder type of item rows
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Header i has view type 90 + i, so the third header is 92; every type from 90 to 99 gets a
     * ContainerHolder, which is bound by position rather than by type.
     */
    private static final int TYPE_HEADER = 90;
    private static final int TYPE_EMPTY = 99;
    /**
     * Number of placeholder rows shown below the headers while waiting for the first data.
     */
    private static final int SKELETON_COUNT = 6;

    /**
     * Never null: setData turns a null list into a new empty one.
     */
    private List<T> dataList = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private View emptyView;
    private boolean needSkeleton;
    /**
     * Set by the first setData; from then on an empty list shows the empty view, not placeholders.
     */
    private boolean dataLoaded;
    private ItemClickListener<? super T> itemClickListener;

    /**
     * Called when a row (or a view inside it) is clicked.
     */
    public interface ItemClickListener<T> {
        /**
         * @param item the row's item, or null for a row that is not an item
         */
        void onViewClick(View view, T item, int position);
    }

    /**
     * Keeps the given list itself, so a caller that changes it later only has to call refresh().
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> list) {
        // A null list becomes a fresh empty list and still sets dataLoaded, so setData(null) also
        // ends the placeholders for good.
        dataList = list == null ? new ArrayList<>() : (List<T>) list;
        dataLoaded = true;
        notifyDataSetChanged();
    }

    public void setItems(List<? extends T> list) {
        setData(list);
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Takes an item index, without the header offset.
     */
    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position that is not an item.
     */
    @SuppressWarnings("unchecked")
    public <E> E getItemAtPosition(int position) {
        // The caller picks E; because of type erasure, a wrong choice fails with
        // ClassCastException only where the result is used.
        return (E) dataList.get(position);
    }

    public int getDataCount() {
        return dataList.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public boolean isDataEmpty() {
        return dataList.isEmpty();
    }

    /**
     * True while there are no items, whatever header, placeholder or empty rows are shown.
     */
    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * This adapter shows no load-more rows of its own; the list's footer does that.
     */
    public int getLoadMoreCount() {
        return 0;
    }

    /**
     * A header view is moved into its row when bound, so it cannot be shown anywhere else at the
     * same time.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // Notifies only when the view was actually present.
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setNeedSkeleton(boolean needSkeleton) {
        this.needSkeleton = needSkeleton;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<? super T> listener) {
        this.itemClickListener = listener;
    }

    private boolean isShowingSkeleton() {
        // With needSkeleton on and no setData yet this is true, giving the headers plus 6 rows;
        // after setData, even with an empty list, it stays false.
        return needSkeleton && !dataLoaded && dataList.isEmpty();
    }

    private boolean isShowingEmptyView() {
        // Placeholders win over the empty view; both require an empty list.
        return !isShowingSkeleton() && dataList.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        // With 2 headers: 8 rows while placeholders show, 3 when the empty view shows, otherwise 2
        // plus the item count.
        if (isShowingSkeleton()) {
            return headerViews.size() + SKELETON_COUNT;
        }
        if (isShowingEmptyView()) {
            return headerViews.size() + 1;
        }
        return headerViews.size() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        // Only one non-header row exists in this state, so any non-header position is the empty
        // row.
        if (isShowingEmptyView()) {
            return TYPE_EMPTY;
        }
        // While placeholders show, this passes placeholder indexes 0 to 5, so an overriding
        // getViewType must not read items for them.
        return getViewType(position - headerViews.size());
    }

    /**
     * The view type of the item (or placeholder) at this index; 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type from 90 to 99 is a container; any other type goes to createHolder.
        if (viewType >= TYPE_HEADER && viewType <= TYPE_EMPTY) {
            return (VH) new ContainerHolder(parent.getContext());
        }
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A container row at a header position shows that header; any other container row is the
        // empty view.
        if (holder instanceof ContainerHolder) {
            ((ContainerHolder) holder).show(position < headerViews.size() ? headerViews.get(position) : emptyView);
            return;
        }
        // Placeholder rows get a fresh SkeletonEntity and no click listener; holders that are not
        // BaseRecycleViewHolder stay unbound.
        if (isShowingSkeleton()) {
            if (holder instanceof BaseRecycleViewHolder) {
                ((BaseRecycleViewHolder) holder).bindSkeleton(new SkeletonEntity());
            }
            return;
        }
        if (itemClickListener != null) {
            // Set on each bind, so a recycled holder picks up the current listener; the position
            // is read when the click happens, not when binding.
            holder.itemView.setOnClickListener(v -> onItemClick(v, holder));
        }
        // Subtracting the header count turns the adapter position into an item index: with 2
        // headers, position 5 is item 3.
        bindHolder(holder, position - headerViews.size());
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        // Reached only when a subclass overrides neither createHolder nor onCreateViewHolder.
        throw new IllegalStateException(getClass().getName() + " must override createHolder or onCreateViewHolder");
    }

    /**
     * Binds the item at this index; by default a BaseRecycleViewHolder is handed the item.
     */
    @SuppressWarnings("unchecked")
    public void bindHolder(VH holder, int position) {
        if (holder instanceof BaseRecycleViewHolder) {
            ((BaseRecycleViewHolder) holder).bind(getItem(position));
        }
    }

    /**
     * Reports a click in the holder's row to the item click listener, with the row's item (null
     * when the row is not an item, such as an extra tile after the items).
     */
    protected void onItemClick(View view, RecyclerView.ViewHolder holder) {
        if (itemClickListener == null) {
            return;
        }
        // With 1 header, adapter position 4 is item 3; a header row or a row past the items gives
        // a null item, and NO_POSITION (-1) while a row is being removed gives a negative index
        // and null.
        int position = holder.getAdapterPosition() - headerViews.size();
        T item = position >= 0 && position < dataList.size() ? dataList.get(position) : null;
        itemClickListener.onViewClick(view, item, position);
    }

    /**
     * A row that shows a header or the empty view; the view is moved into it when bound, and the
     * row takes the view's width and height.
     */
    private static class ContainerHolder extends RecyclerView.ViewHolder {
        ContainerHolder(Context context) {
            super(new FrameLayout(context));
        }

        void show(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Without layout params the row matches the parent's width and wraps its height.
            int width = params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width;
            int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            ViewParent parent = view.getParent();
            // When the view already sits in this row nothing is moved; only the row's size is
            // applied again.
            if (parent != itemView) {
                // A view can have only one parent, so it leaves its previous row or other
                // ViewGroup first, and a recycled container drops whatever it showed before.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                ((ViewGroup) itemView).removeAllViews();
                ((ViewGroup) itemView).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            // The row itself takes the view's width and height, so a header with a fixed height
            // keeps that height in the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
    }
}
