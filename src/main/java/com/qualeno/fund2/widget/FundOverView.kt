/*
 * Stacks one change row per share change, built afresh on every bind.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qualeno.fund2.R
import com.qualeno.fund2.holder.FundOverViewChangeHolder
import com.qualeno.fund2.model.FundOverViewEntity

/**
 * The fund overview card: one row per share change, its columns of equal width so they line up.
 */
class FundOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun bindData(entity: FundOverViewEntity) {
        // Clears earlier rows first, so rebinding replaces them instead of appending.
        removeAllViews()
        // One dimension serves all three columns, which keeps them aligned across rows.
        val width = resources.getDimensionPixelSize(R.dimen.fund_overview_column_width)
        // A null list leaves the card empty.
        entity.share_changes?.forEach {
            addView(FundOverViewChangeHolder(context, width, width, width).apply { bind(it) }.itemView)
        }
    }
}
