/*
 * Binds a sticky header row for a radar section. It stores a Bundle of title and tip text in the
 * content view's tag and sets the header title from the StickyItem.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Bundle
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.interfaces.StickyItem
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.fund2.widget.RadarHeaderView
import com.qualeno.helper.utils.ResourceUtils

class FundRadarStickyHolder constructor(context: Context) : BaseRecycleViewHolder<Any>(context) {
    init {
        contentView?.setBackgroundColor(ResourceUtils.getResColor(R.color.day_mode_background_color))
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_radar_sticky
    }

    override fun doBindData(bean: Any?) {
        (bean as? StickyItem)?.apply {
            contentView?.apply {
                // A FundWscnEvalEntity gets the ability-indicator strings. Any other StickyItem
                // gets the market-indicator strings.
                val bundle = if (bean is FundWscnEvalEntity) {
                    Bundle().apply {
                        putString("title", ResourceUtils.getResString(R.string.fund_ability_indicator))
                        putString("content", ResourceUtils.getResString(R.string.fund_ability_tips_content))
                    }
                } else {
                    Bundle().apply {
                        putString("title", ResourceUtils.getResString(R.string.fund_market_indicator))
                        putString("content", ResourceUtils.getResString(R.string.fund_market_indicator_tips_content))
                    }
                }
                // The tag is replaced on every bind, so a reused row never keeps the previous
                // item's Bundle.
                tag = bundle
            }
            (contentView as? RadarHeaderView)?.apply {
                // stickyTitle is read from the bound StickyItem, the receiver of the outer apply.
                this.setTvText(stickyTitle)
            }
        }
    }
}
