/*
 * Shows an expandable block of company text on a light grey background with a 10dp gap below it.
 * Binding passes the item's text, the available width and the expanded state to the
 * OpenCloseTextView.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.fund2.R
import com.qualeno.fund2.interfaces.ExpandableTextItem
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundOverViewCompayHolder constructor(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {
    init {
        itemView?.setBackgroundColor(ResourceUtils.getResColor(R.color.day_mode_background_color_f8f8f8))
        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Assigning the params back to contentView makes the changed margin take effect.
            bottomMargin = DensityUtils.dp2px(10f)
            contentView?.layoutParams = this

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_overview_company
    }

    override fun doBindData(bean: Parcelable?) {
        (contentView as? OpenCloseTextView)?.apply {
            (bean as? ExpandableTextItem)?.apply {
                // The width is the screen width minus 30dp. The expanded flag is passed as 1 and
                // the collapsed flag as 0.
                val width=DensityUtils.getScreenWidth() - DensityUtils.dp2px(30F)
                updateForRecyclerView(charsequence, width, if (isExpand)1 else 0)

            }
        }
    }
}
