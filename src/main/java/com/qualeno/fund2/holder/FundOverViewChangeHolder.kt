/*
 * Shows one row of fund share changes: a date, then applied, redeemed and end share amounts, each
 * divided by the unit divisor and formatted before it goes into its TextView. The constructor can
 * fix the widths of the three number columns, and doBindData fills them only when the bean is a
 * FundOverViewChangeEntity.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.util.ArithUtil
import com.qualeno.fund2.model.FundOverViewChangeEntity
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.date.DateUtils

class FundOverViewChangeHolder constructor(context: Context, applyWidth: Int, redeemWidth: Int, endTvWidth: Int) :
    BaseRecycleViewHolder<Parcelable>(context) {

    val endWidth: Int = endTvWidth
    // shares are shown in units of 100 million
    private val unitDivisor = 10000f * 10000f


    /**
     * A width of zero or less keeps that column's layout width; only positive values override it.
     */
    init {
        if (applyWidth > 0) {
            itemView?.findViewById<TextView>(R.id.apply_tv)?.width = applyWidth
        }
        if (redeemWidth > 0) {
            itemView?.findViewById<TextView>(R.id.redeem_tv)?.width = redeemWidth
        }
        if (endWidth > 0) {
            itemView?.findViewById<TextView>(R.id.end_tv)?.width = endWidth
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_overview_change
    }

    override fun doBindData(bean: Parcelable?) {
        (bean as? FundOverViewChangeEntity)?.apply {
            itemView?.findViewById<TextView>(R.id.date_tv)?.text = DateUtils.formatDate(end_date, "yyyy-MM-dd")
            // 10000f * 10000f is 100,000,000. It reaches ArithUtil.divide as the Float's string
            // form, and each share field is divided by it before formatting.
            itemView?.findViewById<TextView>(R.id.apply_tv)?.text = NumberFormatUtils.format(ArithUtil.divide(applying_shares, unitDivisor.toString())).toString()
            itemView?.findViewById<TextView>(R.id.redeem_tv)?.text = NumberFormatUtils.format(ArithUtil.divide(redeem_shares, unitDivisor.toString())).toString()
            itemView?.findViewById<TextView>(R.id.end_tv)?.text = NumberFormatUtils.format(ArithUtil.divide(end_shares, unitDivisor.toString())).toString()
        }
    }
}
