/*
 * A recycler adapter over life-mall goods. createHolder makes a PhysicalHolder, and each bind
 * fills the paid_grid_item_tab layout's title, price and image views and sets a click that opens
 * the good's uri. Holders are reused, so every bind overwrites all of these views and the
 * listener.
 */
package com.qualeno.premium.sub.adapter

import android.content.Context
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.LifeRealEntity
import kotlinx.android.synthetic.main.paid_grid_item_tab.view.*

/**
 * The goods of the life mall: image, title and price; a tap opens the good.
 */
class PhysicalChannelAdapter : BaseRecycleAdapter<LifeRealEntity, PhysicalChannelAdapter.PhysicalHolder>() {
    override fun createHolder(parent: ViewGroup, viewType: Int) = PhysicalHolder(parent.context)

    class PhysicalHolder(context: Context) : BaseRecycleViewHolder<LifeRealEntity>(context) {
        override fun getLayoutId(): Int = R.layout.paid_grid_item_tab

        override fun bindData(entity: LifeRealEntity) {
            rootView.titleTv.text = entity.title
            // The icon_cny string gives the currency sign and formatPrice gives the amount; the
            // two are joined with no space between them.
            rootView.payPriceTv.text = mContext.getString(R.string.icon_cny) + NumberFormatUtils.formatPrice(entity.price)
            ImageLoader.displayImage(entity.image_uri, rootView.imageIv, R.mipmap.wscn_default_placeholder)
            // The lambda captures this bind's entity, so a recycled holder opens the new good and
            // not the old one.
            itemView.setOnClickListener { RouterUtils.open(entity.uri, mContext) }
        }
    }
}
