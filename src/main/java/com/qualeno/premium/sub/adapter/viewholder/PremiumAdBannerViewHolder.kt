/*
 * Binds one resource row that holds an ad in one of two forms. An AdEntity slot goes to bindSlot,
 * which fetches missing content on IO and lets the slot trigger a redraw. Otherwise the ad is
 * taken from a PremiumTabSubEntity's resource. In both forms the row shows only when an ad is
 * present.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.view.View
import com.qualeno.advertisement.fetcher.IvankaAdFetcher
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.rpc.coroutine.launch
import kotlinx.android.synthetic.main.paid_grid_item_tab.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An ad among the resources: its image and title; a tap opens its link. A row without ad content
 * takes no space.
 */
open class PremiumAdBannerViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int = R.layout.paid_grid_item_tab

    override fun bindData(entity: PremiumResourceEntity?) {
        (entity?.entity as? AdEntity)?.let { return bindSlot(it) }
        // Any other entity, or a resource that is not a PremiumAdEntity, gives null here.
        val ad = (entity?.entity as? PremiumTabSubEntity)?.resource as? PremiumAdEntity
        rootView.visibility = if (ad == null) View.GONE else View.VISIBLE
        // With no ad, the title, image and click are still reset, so a recycled row keeps nothing
        // from its last ad; a tap then passes a null uri.
        rootView.titleTv.text = ad?.title
        ImageLoader.displayImage(ad?.image_uri, rootView.imageIv, R.mipmap.wscn_default_placeholder)
        itemView.setOnClickListener { RouterUtils.open(ad?.uri, mContext) }
    }

    /**
     * An ad slot of the ad list: hidden until its content, loaded by its id, is kept on the slot,
     * whose observers then have the list drawn again.
     */
    private fun bindSlot(slot: AdEntity) {
        // content is read from the slot on every bind and stays null until a fetch succeeds.
        val ad = slot.content
        rootView.visibility = if (ad == null) View.GONE else View.VISIBLE
        if (ad == null) {
            // The fetch runs on Dispatchers.IO, and withContext returns its result to the
            // launching context before the slot is updated.
            launch {
                // A null fetch result ends the coroutine with the slot still empty, so the row
                // stays hidden and the next bind of this slot tries again.
                slot.content = withContext(Dispatchers.IO) { IvankaAdFetcher.fetch(slot.id) } ?: return@launch
                // The holder does not draw the content itself. The slot's observers redraw the
                // list, and the next bind takes the branch below.
                slot.notifyDataSetChanged()
            }
            return
        }
        rootView.titleTv.text = ad.title
        ImageLoader.displayImage(ad.firstImageResource?.uri, rootView.imageIv, R.mipmap.wscn_default_placeholder)
        // The click on the ad is reported before its landing_uri opens.
        itemView.setOnClickListener {
            ad.onClick()
            RouterUtils.open(ad.landing_uri, mContext)
        }
        // onImpression runs on every bind that has content, so a slot bound again, for example
        // after scrolling back, reports again.
        ad.onImpression()
    }
}
