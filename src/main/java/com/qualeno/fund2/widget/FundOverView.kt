package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qualeno.fund2.model.FundOverViewEntity

/**
 * The fund overview card.
 */
class FundOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entity: FundOverViewEntity? = null

    fun bindData(entity: FundOverViewEntity) {
        this.entity = entity
        invalidate()
    }
}
