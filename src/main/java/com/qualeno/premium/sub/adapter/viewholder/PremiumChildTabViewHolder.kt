/*
 * Fills a LinearLayout row with one tile per hori_entry tab of a PremiumHorizonEntity. Each tile
 * shows the tab's title and opens its uri on a tap. The tiles are rebuilt on every bind.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumHorizonEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.premium_recycler_item_channel.view.*

/**
 * The entry row of the home page: one tile per entry; a tap opens the entry's link.
 */
class PremiumChildTabViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int = R.layout.premium_item_entry

    override fun bindData(entity: PremiumResourceEntity?) {
        // The cast needs the root of premium_item_entry to be a LinearLayout.
        val row = rootView as LinearLayout
        // Clearing first keeps a recycled row from showing the previous tiles. An entity of
        // another type, or one with no entries, leaves the row empty.
        row.removeAllViews()
        (entity?.entity as? PremiumHorizonEntity)?.hori_entry?.forEach { tab ->
            val tile = LayoutInflater.from(mContext).inflate(R.layout.premium_recycler_item_channel, row, false)
            tile.tag_tv.text = tab.title
            tile.setOnClickListener { RouterUtils.open(tab.uri, mContext) }
            // Width 0 with weight 1 splits the row equally, so four tabs each get a quarter of the
            // width.
            row.addView(tile, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
