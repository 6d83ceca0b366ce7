/*
 * Shows the allocation as plain text, one line per asset class. Example: items Stock 60 and Bond
 * 40 give "Stock  60%" and "Bond  40%" on two lines; a null list clears the text.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.qualeno.fund2.entity.FundAssetRateViewEntity

/**
 * The asset-allocation card's view: each asset class with its share.
 */
class FundAssetRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun bindData(entity: FundAssetRateViewEntity) {
        text = entity.items?.joinToString("\n") { "${it.name}  ${it.rate}%" }
    }
}
