/*
 * Renders a sticky section header on the premium tab, with a title and an optional right-hand link
 * built from rightText plus an arrow icon. bindData stores the entity in content, resets the
 * header colours and background, and rebinds the click listener on every call. A click is routed
 * by the entity's channel string. openChannel later reads content, so it always checks the most
 * recently bound entity.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.text.SpanUtils
import com.qualeno.helper.utils.text.TextFormatUtils
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.ChannelListActivity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class MiddleViewHolder(ctx: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(ctx) {

    override fun getLayoutId(): Int = R.layout.paid_recycler_sticky_tab

    override fun bindData(entity: PremiumResourceEntity?) {
        // Saved so that openChannel can later check rightText on the entity currently shown.
        this.content = entity
        itemView.findViewById<CustomTextView>(R.id.titleTv).text = entity?.stickyTitle

        // TextUtils.isEmpty treats null as empty, so a missing rightText hides the link.
        if (!TextUtils.isEmpty(entity?.rightText)) {
            itemView.findViewById<IconView>(R.id.introduceTv).visibility = View.VISIBLE
            // Builds "<rightText> <arrow icon>"; for example, rightText "More" gives "More "
            // followed by the icon glyph.
            val text = TextFormatUtils.format(
                "%s %s",
                entity?.rightText,
                ResourceUtils.getString(R.string.icon_arrow_right)
            )
            // Passes rightText as the part of the text to highlight, in the grey text colour.
            SpanUtils.highlight(
                text,
                itemView.findViewById<IconView>(R.id.introduceTv),
                entity?.rightText,
                ContextCompat.getColor(mContext, R.color.day_mode_text_color_999999)
            )
        } else {
            itemView.findViewById<IconView>(R.id.introduceTv).visibility = View.GONE
            // Clearing the text stops a recycled holder from showing the previous entity's link.
            itemView.findViewById<IconView>(R.id.introduceTv).text = ""
        }
        // The colours are set again on every bind rather than once in the layout.
        itemView.findViewById<CustomTextView>(R.id.titleTv).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.day_mode_text_color
            )
        )
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.day_mode_background_color
            )
        )

        bindClick(entity)
    }

    // Routes the header click by channel: category channels open the channel list,
    // the mall opens the shop, master courses open their url or the channel list.
    private fun bindClick(entity: PremiumResourceEntity?) {
        // Replaces any earlier listener; a channel not named below makes the click do nothing.
        itemView.setOnClickListener {
            when (entity?.channel) {
                "commodity" -> {
                    openChannel(entity?.channel, entity?.id, "商品")
                }
                "stocks" -> {
                    openChannel(entity?.channel, entity?.id, "股票")
                }
                "forex" -> {
                    openChannel(entity?.channel, entity?.id, "外汇")
                }
                "marco" -> {
                    openChannel(entity?.channel, entity?.id, "宏观")
                }
                "financial" -> {
                    openChannel(entity?.channel, entity?.id, "理财")
                }
                "lifemall" -> {
                    Analytics.launchPremiunTabEvent(mContext, "生活商城")
                    RouterUtils.to("app://shop.example/shop", mContext)
                }
                "master-quality-course", "master-system-course" -> {
                    // Both master channels share this branch, and only the analytics label depends
                    // on which one it is.
                    if (entity?.channel == "master-quality-course") {
                        Analytics.launchPremiunTabEvent(mContext, "worthy_more", "大师精品课")
                    } else {
                        Analytics.launchPremiunTabEvent(mContext, "worthy_more", "大师体系课")
                    }
                    // With no url, openChannel gets an empty attr, so it logs no second event but
                    // still needs rightText to open the list.
                    if (TextUtils.isEmpty(entity?.url)) {
                        openChannel(entity?.channel, entity?.id, "")
                    } else {
                        RouterUtils.to(entity?.url, mContext)
                    }
                }
            }
        }
    }

    // Only opens the channel list when the header shows a right-hand link.
    private fun openChannel(channel: String?, channelId: String?, attr: String?) {
        // If rightText is empty, no link is shown and the click does nothing, even for the
        // category channels.
        if (!TextUtils.isEmpty(this.content?.rightText)) {
            if (!TextUtils.isEmpty(attr)) {
                Analytics.launchPremiunTabEvent(mContext, "worthy_more", attr)
            }
            ChannelListActivity.launch(mContext, channel, channelId)
        }
    }
}
