package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qualeno.fund2.entity.FundAssetRateEntity2

/**
 * The asset-allocation card's view.
 */
class FundAssetRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entity: FundAssetRateEntity2? = null

    fun bindData(entity: FundAssetRateEntity2) {
        this.entity = entity
        invalidate()
    }
}
