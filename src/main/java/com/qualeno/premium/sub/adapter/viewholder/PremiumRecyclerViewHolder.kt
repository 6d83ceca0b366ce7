/*
 * Binds one premium section into a nested RecyclerView and picks the adapter and layout manager
 * from the section's numeric type code. Each bind resets padding, builds a fresh adapter and fills
 * it with a list cast out of content.entity. A holder can be reused for a different section, so
 * every bind applies its own padding and layout again. Type codes other than 30, 33 and 17 keep
 * whatever adapter the view already had.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.PhysicalChannelAdapter
import com.qualeno.premium.sub.adapter.ChannelAdapter
import com.qualeno.premium.sub.adapter.PremiumResourceAdapter
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.PremiumResourceListEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.paid_recycler_item_inside.view.*

class PremiumRecyclerViewHolder(context: Context) :
    BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_inside
    }

    init {
        // Only the nested list is made non-focusable here; its child items are unaffected.
        itemView.recyclerView.isFocusable = false
    }

    override fun bindData(content: PremiumResourceEntity) {
        val dp = DensityUtils.dp(7.5f)
        // Only top and bottom padding are cleared here, which undoes the all-sides padding that
        // type 33 sets on a reused holder.
        itemView.recyclerView.setPadding(dp, 0, dp, 0)

        val size = itemView.recyclerView.itemDecorationCount
        for (i in 0 until size) {
            itemView.recyclerView.removeItemDecorationAt(i)
        }
        when (content.type) {
            30 -> {
                // A hard cast below throws ClassCastException if entity is not a
                // PremiumResourceListEntity; null items give a null list.
                val resourceAdapter = PremiumResourceAdapter()
                itemView.recyclerView.adapter = resourceAdapter
                if(content.style == "mesh"){
                    itemView.recyclerView.layoutManager = GridLayoutManager(context,3)
                }else{
                    itemView.recyclerView.layoutManager = RVLinearLayoutManager(context,RecyclerView.HORIZONTAL)
                }

                // the "mesh" grid shows at most 6 items
                val list = (content.entity as PremiumResourceListEntity).items?.run {
                    if(content.style == "mesh"){
                        // With 10 items the list becomes the first 6; with 4 items all 4 are kept.
                        subList(0,Math.min(6, this.size))
                    }else this
                }
                resourceAdapter.setItems(list)
            }
            33 -> {
                // This replaces the horizontal-only padding set above with padding on all four
                // sides.
                itemView.recyclerView.setPadding(dp, dp, dp, dp)
                val channelAdapter = ChannelAdapter()
                itemView.recyclerView.adapter = channelAdapter
                itemView.recyclerView.layoutManager = GridLayoutManager(context, 4)
                channelAdapter.setItems((content.entity as ChannelListEntity).items)

            }
            17 -> {
                val physicalAdapter = PhysicalChannelAdapter()
                itemView.recyclerView.layoutManager = GridLayoutManager(context, 3)
                val physicals =
                    (content.entity as? LifeRealChannelListEntity)?.physicals
                physicalAdapter.setItems(physicals)
                itemView.recyclerView.adapter = physicalAdapter
            }
        }
    }
}
