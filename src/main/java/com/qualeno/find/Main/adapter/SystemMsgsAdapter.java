/*
 * Shows system messages as title and content rows with an unread dot on the leading rows. The
 * unread count is set from outside through setUnreadCount. bindHolder runs the base binding first,
 * then chooses the dot from that count.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.find.Main.model.SystemMsgsEntity;
import com.qualeno.find.R;

/**
 * System message rows; the first unreadCount rows are marked unread.
 */
public class SystemMsgsAdapter extends BaseRecycleAdapter<SystemMsgsEntity, SystemMsgsAdapter.Holder> {
    /**
     * Rows before this index are unread, and 0 hides every dot. A new value reaches a row only
     * when that row is next bound.
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        super.bindHolder(holder, position);
        // Set both ways on every bind because holders are recycled: with unreadCount 2, a holder
        // moved from row 1 to row 5 must lose its dot.
        holder.itemView.findViewById(R.id.dot).setVisibility(position < unreadCount ? View.VISIBLE : View.GONE);
    }

    public static class Holder extends BaseRecycleViewHolder<SystemMsgsEntity> {

        public Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_item_system_msg;
        }

        @Override
        public void bindData(SystemMsgsEntity entity) {
            ((TextView) rootView.findViewById(R.id.title)).setText(entity.title);
            ((TextView) rootView.findViewById(R.id.content)).setText(entity.content);
        }
    }
}
