package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The largest-positions card.
 */
class FundTopCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entries: List<Any>? = null

    fun bindData(entries: List<Any>?) {
        this.entries = entries
        invalidate()
    }
}
