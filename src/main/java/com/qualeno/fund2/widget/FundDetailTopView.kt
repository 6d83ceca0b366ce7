/*
 * Renders the header as text: the name, then nav and day rate through the fund_top_nav format,
 * then a score line only when a score is present.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.qualeno.fund2.R
import com.qualeno.fund2.entity.FundDetailTopViewEntity

/**
 * The fund page header: the fund's name, net value and day change, and its overall score once known.
 */
class FundDetailTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun bindData(entity: FundDetailTopViewEntity?) {
        // A null entity sets null text, which clears the view; a missing name, nav or rate becomes
        // an empty string.
        text = entity?.run {
            "${fund_name ?: ""}\n" + context.getString(R.string.fund_top_nav, nav ?: "", day_rate ?: "") +
                    if (overall_score.isNullOrEmpty()) "" else "\n" + context.getString(R.string.fund_top_score, overall_score)
        }
    }
}
