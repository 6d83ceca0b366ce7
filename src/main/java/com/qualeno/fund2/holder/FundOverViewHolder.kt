/*
 * Wraps a FundOverView in a card-like row with a grey background and a 10dp bottom margin. On
 * bind, it hands a FundOverViewEntity straight to that view.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundOverViewEntity
import com.qualeno.fund2.widget.FundOverView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundOverViewHolder constructor(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {

    init {
        itemView?.setBackgroundColor(ResourceUtils.getResColor(R.color.day_mode_background_color_f8f8f8))
        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = DensityUtils.dp2px(10f)
            contentView?.layoutParams = this

        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_overview
    }

    /**
     * Binding happens only when the content view is a FundOverView and the bean is a
     * FundOverViewEntity; otherwise the row keeps its old content.
     */
    override fun doBindData(bean: Parcelable?) {
        (contentView as? FundOverView)?.apply view@{
            (bean as? FundOverViewEntity)?.apply {
                // The labelled receiver is needed because plain this refers to the entity inside
                // the inner apply.
                this@view.bindData(this)
            }
        }
    }
}
