/*
 * Styles the row with a light grey background and a 10dp bottom margin, and leaves all display to
 * the container when it is a FundDetailTopView.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.entity.FundDetailTopViewEntity
import com.qualeno.fund2.widget.FundDetailTopView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundDetailTopHolder(context: Context):BaseRecycleViewHolder<Any>(context){

    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        (containerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = DensityUtils.dp2px(10f)
            containerView?.layoutParams = it
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_detail_top

    /**
     * Unlike the other holders, the call is made even when data is not a FundDetailTopViewEntity.
     * The view then receives null and decides how to show that.
     */
    override fun bindData(data: Any?) {
        (containerView as? FundDetailTopView)?.bindData(data as? FundDetailTopViewEntity)
    }
}
