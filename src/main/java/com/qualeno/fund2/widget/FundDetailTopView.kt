package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qualeno.fund2.entity.FundDetailTopEntity2

/**
 * The fund page header.
 */
class FundDetailTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entity: FundDetailTopEntity2? = null

    fun bindData(entity: FundDetailTopEntity2?) {
        this.entity = entity
        invalidate()
    }
}
