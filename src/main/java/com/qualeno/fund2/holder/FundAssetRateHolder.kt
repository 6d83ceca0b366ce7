/*
 * Renders asset-rate data by passing a FundAssetRateViewEntity to the FundAssetRateView in its
 * layout. The holder itself only styles the row, giving it a light grey background and a 10dp gap
 * below the container.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.entity.FundAssetRateViewEntity
import com.qualeno.fund2.widget.FundAssetRateView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundAssetRateHolder(context: Context): BaseRecycleViewHolder<Any>(context) {

    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        (containerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = DensityUtils.dp2px(10f)
            // The params object is assigned back so the changed bottom margin takes effect on the
            // view.
            containerView?.layoutParams = it
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_asset_rate

    override fun bindData(data: Any?) {
        (data as? FundAssetRateViewEntity)?.let{
            // Data of any other type is ignored, so the view keeps whatever it showed before.
            itemView?.findViewById<FundAssetRateView>(R.id.asset_view)?.bindData(it)
        }
    }
}
