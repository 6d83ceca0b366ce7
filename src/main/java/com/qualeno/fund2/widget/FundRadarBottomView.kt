package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qualeno.fund2.model.FundWscnEvalEntity

/**
 * The market indicator card's radar, showing one index.
 */
class FundRadarBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var index: FundWscnEvalEntity.MsIndexEntity? = null

    fun bindData(index: FundWscnEvalEntity.MsIndexEntity) {
        this.index = index
        invalidate()
    }
}
