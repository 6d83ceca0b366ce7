/*
 * Binds one channel entry to the premium channel item layout, showing only its title.
 */
package com.qualeno.premium.sub.adapter

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.ChannelEntity
import kotlinx.android.synthetic.main.premium_recycler_item_channel.view.*

class PremiumChannelHolder(context: Context) : BaseRecycleViewHolder<ChannelEntity>(context) {
    override fun getLayoutId(): Int = R.layout.premium_recycler_item_channel

    override fun bindData(entity: ChannelEntity?) {
        // A null entity leaves the text empty rather than failing.
        itemView.tag_tv.text = entity?.title
    }
}
