package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.paid_grid_item_tab.view.*

/**
 * An ad among the resources: its image and title; a tap opens its link. A row without ad content
 * takes no space.
 */
open class PremiumAdBannerViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int = R.layout.paid_grid_item_tab

    override fun bindData(entity: PremiumResourceEntity?) {
        val ad = (entity?.entity as? PremiumTabSubEntity)?.resource as? PremiumAdEntity
        rootView.visibility = if (ad == null) View.GONE else View.VISIBLE
        rootView.titleTv.text = ad?.title
        ImageLoader.displayImage(ad?.image_uri, rootView.imageIv, R.mipmap.wscn_default_placeholder)
        itemView.setOnClickListener { RouterUtils.open(ad?.uri, mContext) }
    }
}
