/*
 * Builds a horizontal RecyclerView that snaps one page at a time and binds each banner to a title,
 * an image and a tap action. Auto-scroll is a Runnable on a main-thread Handler that advances one
 * page and posts itself again. It keeps going until stopAutoScroll removes it.
 */
package com.qualeno.premium.sub.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.TopicNavigator
import kotlinx.android.synthetic.main.paid_grid_item_tab.view.*

/**
 * The banner carousel at the head of the premium home page: one page per banner (topic, theme or
 * ad), a tap opens the banner's target; while auto-scrolling it turns a page every 5 seconds.
 */
class CarouselWidget(parent: ViewGroup) {
    private val pager = RecyclerView(parent.context)
    private val adapter = BannerAdapter()
    private val handler = Handler(Looper.getMainLooper())
    // With 3 banners, from page 2 it scrolls to (2 + 1) % 3 = 0, back to the first page. With 0 or
    // 1 banner it only schedules itself again.
    private val turn: Runnable = Runnable {
        val manager = pager.layoutManager as LinearLayoutManager
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, and the
        // +1 turns that into page 0.
        if (adapter.itemCount > 1) pager.smoothScrollToPosition((manager.findFirstVisibleItemPosition() + 1) % adapter.itemCount)
        startAutoScroll()
    }

    init {
        pager.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pager.adapter = adapter
        // PagerSnapHelper makes a fling or a scroll settle on one whole page.
        PagerSnapHelper().attachToRecyclerView(pager)
    }

    fun getView(): View = pager

    // The adapter is handed a new ArrayList, not the caller's list.
    fun setBanners(banners: List<PremiumBannerEntity>) = adapter.setData(ArrayList(banners))

    fun startAutoScroll() {
        // Removing the pending turn first keeps at most one turn queued, so a repeated call
        // restarts the 5-second wait instead of stacking turns.
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, 5000)
    }

    fun stopAutoScroll() = handler.removeCallbacks(turn)

    private class BannerAdapter : BaseRecycleAdapter<PremiumBannerEntity, BannerHolder>() {
        override fun createHolder(parent: ViewGroup, viewType: Int) = BannerHolder(parent.context)
    }

    private class BannerHolder(context: Context) : BaseRecycleViewHolder<PremiumBannerEntity>(context) {
        override fun getLayoutId(): Int = R.layout.paid_grid_item_tab

        override fun bindData(banner: PremiumBannerEntity) {
            // Each resource type has its own image and target. A topic shows its vertical image
            // and opens through TopicNavigator; a theme falls back to image_url and url; an ad
            // uses image_uri and uri. A null or other resource matches no branch and binds
            // nothing.
            when (val r = banner.resource) {
                is PremiumTopicEntity -> show(r.title, r.image?.vertical_image_uri) { TopicNavigator.open(r, mContext) }
                is PremiumThemeEntity -> show(r.title, r.image_uri ?: r.image_url) { RouterUtils.open(r.uri ?: r.url, mContext) }
                is PremiumAdEntity -> show(r.title, r.image_uri) { RouterUtils.open(r.uri, mContext) }
            }
        }

        private fun show(title: String?, image: String?, open: () -> Unit) {
            rootView.titleTv.text = title
            ImageLoader.displayImage(image, rootView.imageIv, R.mipmap.wscn_default_placeholder)
            // The listener is set again on every bind, so a recycled holder opens the banner it
            // shows now.
            itemView.setOnClickListener { open() }
        }
    }
}
