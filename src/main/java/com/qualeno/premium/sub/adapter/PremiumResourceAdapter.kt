/*
 * Chooses a view holder for each premium resource by the entity's numeric type and binds the
 * entity to it. getViewType reads the type, and createHolder maps it to a holder class, with
 * unlisted types going to the tab holder. Skeleton display is on by default, and the secondary
 * constructor can switch it off.
 */
package com.qualeno.premium.sub.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.premium.sub.adapter.viewholder.MiddleViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdBannerViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdMasterViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumChildTabViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumGridViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumRecyclerViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumTabViewHolder
import com.qualeno.premium.sub.adapter.viewholder.WelfareTopicViewHolder
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class PremiumResourceAdapter() : BaseRecycleAdapter<PremiumResourceEntity, BaseRecycleViewHolder<PremiumResourceEntity>>() {
    init {
        setNeedSkeleton(true)
    }

    constructor(needSkeleton: Boolean) : this() {
        setNeedSkeleton(needSkeleton)
    }

    override fun bindHolder(holder: BaseRecycleViewHolder<PremiumResourceEntity>, i: Int) {
        holder.bindData(getItemAtPosition<PremiumResourceEntity>(i))
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<PremiumResourceEntity> {
        return when (viewType) {
            14 -> WelfareTopicViewHolder(parent.context)
            15 -> PremiumAdBannerViewHolder(parent.context)
            16 -> PremiumChildTabViewHolder(parent.context)
            // These three types share one holder class.
            17, 30, 33 -> PremiumRecyclerViewHolder(parent.context)
            31 -> {
                // Three cells per row
                val width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(60f)) / 3
                PremiumGridViewHolder(parent.context, width)
            }
            32 -> PremiumGridViewHolder(parent.context, padding = 7.5f)
            20 -> PremiumAdMasterViewHolder(parent.context)
            18 -> MiddleViewHolder(parent.context)
            else -> PremiumTabViewHolder(parent.context)
        }
    }

    override fun getViewType(i: Int): Int {
        return try {
            // A null type throws here and, like any other exception from the lookup, falls back to
            // defaultViewType.
            getItemAtPosition<PremiumResourceEntity>(i).type!!
        } catch (e: Exception) {
            defaultViewType(i)
        }
    }

    // Used when the item has no type: the first position shows the child tab row
    private fun defaultViewType(i: Int): Int {
        return when (i) {
            // Any later untyped item gets 0, which createHolder sends to the else branch,
            // PremiumTabViewHolder.
            0 -> 16
            else -> 0
        }
    }
}
