/*
 * Binds NewsReadEntity rows with their titles and, through the sticky-headers interface, groups
 * them under one date header per calendar day read. getHeaderId turns the day into a number so
 * rows from the same day share a header, and onBindHeaderViewHolder prints that day. headerHolder
 * is also used by PurchasedAdapter.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.find.R;
import com.qualeno.helper.utils.display.DensityUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Read history rows under a header per day read. A click on a row's delete button
 * (smMenuViewRight) reaches the item click listener with that button as the view.
 */
public class HistoryAdapter extends BaseRecycleAdapter<NewsReadEntity, HistoryAdapter.Holder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        super.bindHolder(holder, position);
        // Runs after super.bindHolder on every bind, so a reused row always passes its current
        // holder. The delete button is handed to onItemClick as the clicked view.
        holder.itemView.findViewById(R.id.smMenuViewRight).setOnClickListener(v -> onItemClick(v, holder));
    }

    private static String day(long time, String pattern) {
        // A new SimpleDateFormat on each call avoids sharing one, which is not thread-safe.
        // Locale.CHINA fixes the symbols, while the device time zone decides which day a time
        // falls on.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    @Override
    public long getHeaderId(int position) {
        // The yyyyMMdd digits parse as one long, so rows from the same day share an id and later
        // days get larger ids. Positions at or beyond getDataCount() get -1 without calling
        // getItem.
        return position < getDataCount() ? Long.parseLong(day(getItem(position).getHistoryTime(), "yyyyMMdd")) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return headerHolder(parent.getContext());
    }

    /**
     * Formats the same day as getHeaderId, but as yyyy-MM-dd for display.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(day(getItem(position).getHistoryTime(), "yyyy-MM-dd"));
    }

    /** A section header row: one line of grey text. */
    public static RecyclerView.ViewHolder headerHolder(Context context) {
        TextView header = new TextView(context);
        // Padding is 15dp on the sides and half of that, rounded down, at top and bottom. If dp2px
        // gives 45 px, the vertical padding is 22 px.
        int padding = DensityUtils.dp2px(15f);
        header.setPadding(padding, padding / 2, padding, padding / 2);
        header.setTextColor(ContextCompat.getColor(context, R.color.find_text_secondary));
        header.setBackgroundColor(ContextCompat.getColor(context, R.color.find_header_background));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(header) {
        };
    }

    /**
     * getLayoutId names the row layout for the base holder, and bindData sets only the title.
     */
    public static class Holder extends BaseRecycleViewHolder<NewsReadEntity> {

        public Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_item_history;
        }

        @Override
        public void bindData(NewsReadEntity entity) {
            ((TextView) rootView.findViewById(R.id.title)).setText(entity.getTitle());
        }
    }
}
