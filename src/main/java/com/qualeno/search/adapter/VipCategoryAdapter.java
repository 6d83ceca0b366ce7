/*
 * A list adapter that highlights one tapped row: the click listener records the row's position and
 * bindHolder colours that row differently. Each instance keeps its own selection, so several
 * columns each highlight their own row.
 */
package com.qualeno.search.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.search.R;
import com.qualeno.search.model.VipCategoryEntity;

/**
 * One column of VIP categories; a tapped category stays selected (highlighted) until clearSelection().
 */
public class VipCategoryAdapter extends BaseRecycleAdapter<VipCategoryEntity, VipCategoryAdapter.Holder> {
    /**
     * A row position, or -1 for none. It points at a position, not at an item.
     */
    int selected = -1;

    public VipCategoryAdapter() {
        setOnItemClickListener((view, item, position) -> {
            selected = position;
            refresh();
        });
    }

    public void clearSelection() {
        selected = -1;
        refresh();
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        // The cast holds because the content view is simple_list_item_1, whose root is a TextView.
        TextView text = (TextView) holder.getContentView();
        text.setText(getItem(position).title);
        text.setTextColor(ContextCompat.getColor(text.getContext(), position == selected ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color));
    }

    static class Holder extends BaseRecycleViewHolder<VipCategoryEntity> {
        Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }
}
