/*
 * Inserts sticky section headers into the row list before passing it to the base adapter, and
 * binds each header with the row it introduces.
 */
package com.qualeno.fund2.adapter;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.CustomModelAdapter;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.fund2.interfaces.FundItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fund cards, each shown by the holder its row names. A row with a sticky holder starts its
 * section with a header row (that holder, bound with the row) wherever the header id changes.
 */
public class FundCustomAdapter extends CustomModelAdapter {

    @Override
    public void setData(List<?> list) {
        List<Object> rows = new ArrayList<>();
        long headerId = -1;
        if (list != null) {
            for (Object row : list) {
                CustomModelContract item = row instanceof CustomModelContract ? (CustomModelContract) row : null;
                // A row that is not a CustomModelContract, or that has no sticky holder, counts as
                // -1 and never gets a header.
                long id = item != null && item.getStickyHolderClass() != null ? item.getHeaderId() : -1;
                // With header ids 5, 5, 7, none, 7, the rows become H, r1, r2, H, r3, r4, H, r5,
                // because the row without a header resets the last id.
                if (id >= 0 && id != headerId) {
                    rows.add(new Header(item));
                }
                headerId = id;
                rows.add(row);
            }
        }
        super.setData(rows);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindHolder(BaseRecycleViewHolder holder, int position) {
        Object row = getItem(position);
        // A header row is bound with its section's first row, so both holders receive the same
        // model.
        holder.bind(row instanceof Header ? ((Header) row).row : row);
    }

    private static class Header implements FundItem {
        final CustomModelContract row;

        Header(CustomModelContract row) {
            this.row = row;
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
            return row.getStickyHolderClass();
        }
    }
}
