/*
 * Shows a fund's top categories in a grey row with a 10dp bottom margin. On bind, it passes the
 * item's listEntitys to FundTopCategoryView.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.interfaces.TopCategoryItem
import com.qualeno.fund2.widget.FundTopCategoryView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundTopCategoryHolder constructor(context: Context) : BaseRecycleViewHolder<Any>(context) {
    init {
        itemView?.setBackgroundColor(ResourceUtils.getResColor(R.color.day_mode_background_color_f8f8f8))
        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = DensityUtils.dp2px(10f)
            contentView?.layoutParams = this

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_top_category
    }

    /**
     * Nothing is bound unless the bean is a TopCategoryItem and the content view is a
     * FundTopCategoryView.
     */
    override fun doBindData(bean: Any?) {
        (bean as? TopCategoryItem)?.apply {
            (contentView as? FundTopCategoryView)?.apply {
                bindData(listEntitys)
            }
        }
    }
}
