/*
 * Shows a mixed list in which ThemeEntity items count as subscribed themes and every other item is
 * treated as a PurchasedEntity. Themes get header 0 and everything else gets header 1, and the
 * header text is chosen from that id. All themes should come before the purchases so that each
 * group gets a single header.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.R;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * The subscribed themes and the purchased items, each under its own header, with whether its
 * update push is on.
 */
public class PurchasedAdapter extends BaseRecycleAdapter<ListItem, PurchasedAdapter.Holder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public long getHeaderId(int position) {
        // The id changes only between the two kinds, so interleaved items would start a new header
        // at each switch. Positions at or beyond getDataCount() get -1 without calling getItem.
        return position < getDataCount() ? (getItem(position) instanceof ThemeEntity ? 0 : 1) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Reuses HistoryAdapter's grey one-line header, so both lists look alike.
        return HistoryAdapter.headerHolder(parent.getContext());
    }

    /**
     * Recomputes the header id for the position so the text matches the group. Id 0 gives the
     * subscribed themes heading; any other id gives the purchased items heading.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getHeaderId(position) == 0 ? R.string.find_subscribed_themes : R.string.find_purchased_items);
    }

    public static class Holder extends BaseRecycleViewHolder<ListItem> {

        public Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_item_purchased;
        }

        @Override
        public void bindData(ListItem item) {
            // Any item that is not a ThemeEntity is cast to PurchasedEntity, so the list must hold
            // only these two types or binding throws ClassCastException.
            boolean theme = item instanceof ThemeEntity;
            ((TextView) rootView.findViewById(R.id.title)).setText(theme ? ((ThemeEntity) item).title : ((PurchasedEntity) item).title);
            // is_push picks the on or off label; for example, a theme with is_push true shows
            // find_push_on.
            boolean push = theme ? ((ThemeEntity) item).is_push : ((PurchasedEntity) item).is_push;
            ((TextView) rootView.findViewById(R.id.push)).setText(push ? R.string.find_push_on : R.string.find_push_off);
        }
    }
}
