/*
 * Binds each TopicDetailEntity to a commission card. The card shows a title, a subtitle, a price
 * line with its billing period and a cover image, and a tap on it opens the entity's uri. A button
 * shows the cash-back amount behind an icon. Tapping that button hands
 * CheckDistributionClickListener a CheckDistributionEntity built from the same price, period and
 * cash-back. Click listeners and spans are set again on each bind, so a recycled holder shows its
 * current item.
 */
package com.qualeno.premium.main.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.scroll.PeriodUtils
import com.qualeno.global.widget.GoldVipSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.main.model.TopicDetailEntity

import kotlinx.android.synthetic.main.paid_recycler_item_commission.view.*

class CommissionAdapter : BaseRecycleAdapter<TopicDetailEntity, CommissionAdapter.CommissionViewHolder>() {
    override fun createHolder(parent: ViewGroup?, viewType: Int): CommissionViewHolder {
        // The parent must not be null, because the holder is built from its context.
        return CommissionViewHolder(parent!!.context)
    }

    override fun bindHolder(holder: CommissionViewHolder?, position: Int) {
        holder!!.bindData(getItem(position))
    }

    class CommissionViewHolder(context: Context) : BaseRecycleViewHolder<TopicDetailEntity>(context) {

        override fun getLayoutId(): Int {
            return R.layout.paid_recycler_item_commission
        }

        override fun bindData(content: TopicDetailEntity) {
            itemView.commissionTitle.text = content.title
            itemView.commissionContent.text = content.sub_title
            // Reads as the currency icon text, the formatted price, a slash and the formatted
            // period.
            itemView.commissionPrice.text =
                    "${ResourceUtils.getResString(R.string.icon_cny)}${NumberFormatUtils.formatMoney(content.price)}/${PeriodUtils.formatPeriod(content.period)}"
            itemView.setOnClickListener {
                RouterUtils.openUri(content.uri, context)
            }

            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_cny_commission)
            // ImageSpan draws the drawable within its bounds, so without these 17dp bounds the
            // icon would have no size.
            drawable?.setBounds(0, 0, DensityUtils.dp2px(17f), DensityUtils.dp2px(17f))
            val string = String.format(ResourceUtils.getResString(R.string.premium_distribution_share_money), NumberFormatUtils.formatMoney(content.cash_back))
            // The span over index 0 to 1 replaces the first of the two leading spaces with the
            // icon, and the second space keeps a gap before the text.
            val distributionText = SpannableString("  $string")
            distributionText.setSpan(GoldVipSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            itemView.commissionBtn.text = distributionText

            val checkDistributionListener = com.qualeno.news.distribution.listener.CheckDistributionClickListener(
                    context as FragmentActivity,
                    com.qualeno.premium.main.helper.DistributionHelper.toDistributionDetail(content),
                com.qualeno.news.distribution.model.CheckDistributionEntity().apply {
                        // If cash_back and price hold fractional values, toInt truncates them, so
                        // 9.9 becomes 9.
                        max_back = content.cash_back.toInt()
                        has_distribution = true
                        period = content.period
                        price = content.price.toInt()
                    })
            itemView.commissionBtn.setOnClickListener(checkDistributionListener)


            // The URL is sized for the image view before it is loaded; a null image leaves the URI
            // argument null.
            val url = ImageUrlUtils.getSizedUrl(content.image?.vertical_image_uri, itemView.commissionImage)

            ImageLoader.displayImage(url, itemView.commissionImage, 0)
        }
    }
}
