/*
 * Shows a collapsible channel list, keeping the full channel list privately and passing either all
 * of it or a short prefix to the base adapter. A shared toggle item is appended only when there
 * are more than eight channels. Tapping the toggle switches the view and flips its show_less flag,
 * while tapping any other item opens that item's uri through the router.
 */
package com.qualeno.premium.sub.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.ChannelEntity

class ChannelAdapter : BaseRecycleAdapter<ChannelEntity, PremiumChannelHolder>() {

    private var channels = ArrayList<ChannelEntity>()

    // Extra item that expands or collapses the channel list
    private val moreItem by lazy {
        ChannelEntity().apply {
            id = "9000777"
        }
    }
    /**
     * The parent group must be non-null, since its context is asserted.
     */
    override fun createHolder(group: ViewGroup?, i: Int) = PremiumChannelHolder(group?.context!!)

    override fun bindHolder(holder: PremiumChannelHolder?, i: Int) {
        getItemAtPosition<ChannelEntity>(i).let { entity ->
            holder?.bindData(entity)
            holder?.itemView?.setOnClickListener {
                if (entity == moreItem) {
                    if (moreItem.show_less)
                        showExpanded()
                    else showCollapsed()
                    moreItem.show_less = !moreItem.show_less
                    return@setOnClickListener
                }
                RouterUtils.open(entity.uri, it.context)
            }
        }
    }

    /**
     * The channels are copied into this adapter's own list, and a null list gives an empty one.
     * The list starts in the expanded view, and the toggle's next tap collapses it.
     */
    override fun setItems(list: List<ChannelEntity>?) {
        moreItem.show_less = false
        channels.clear()
        list?.forEach {
            channels.add(it)
        }
        showExpanded()
    }

    private fun showCollapsed() {
        val endIndex = 7
        val data = ArrayList<ChannelEntity>()
        // Example: with 10 channels this shows the first 7 plus the toggle; with 8 or fewer
        // channels no toggle is added.
        data.addAll(channels.subList(0, minOf(channels.size, endIndex)))
        if (channels.size > 8) {
            moreItem.title = ResourceUtils.getString(R.string.icon_sort_down)
            data.add(moreItem)
        }
        super.setItems(data)
    }

    private fun showExpanded() {
        val data = ArrayList<ChannelEntity>()
        data.addAll(channels)
        // With 10 channels this gives 11 items, the last being the toggle with the up icon.
        if (data.size > 8) {
            moreItem.title = ResourceUtils.getString(R.string.icon_sort_up)
            data.add(moreItem)
        }
        super.setItems(data)
    }

}
