/*
 * Binds a list of PremiumTopicEntity items into rows of a RecyclerView, each row built by
 * MasterViewHolder from the paid tab layout. bindHolder hands the item at a position to bindData,
 * which fills the VIP discount line, the media tag, the cover image, the click handler, the title
 * and author lines and the sales line, in that order. bindSkeleton writes placeholder spans into
 * the same text views before real data arrives. bindData stores the item in content first, because
 * bindSalesInfo takes the count and update time from content rather than from the product it is
 * given.
 */
package com.qualeno.premium.main.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.date.DateUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.TopicNavigator

/**
 * 付费模块
 */
class PremiumMasterAdapter : BaseRecycleAdapter<PremiumTopicEntity, PremiumMasterAdapter.MasterViewHolder>() {


    override fun bindHolder(holder: MasterViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    /**
     * viewType is not read, so every row gets the same holder type and layout.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): MasterViewHolder {
        return MasterViewHolder(parent.context)
    }

    class MasterViewHolder(context: Context) : BaseRecycleViewHolder<PremiumTopicEntity>(context) {

        override fun getLayoutId(): Int {
            return R.layout.paid_recycler_item_tab
        }

        override fun bindData(t: PremiumTopicEntity?) {
            // Must be set before bindSalesInfo runs, because that method reads content back and
            // uses it for the count and update time.
            content = t
            // A null item or an empty vip_discount leaves the text empty and hides the view
            // through the next line, so a reused row shows no earlier discount.
            itemView.findViewById<CustomTextView>(R.id.vip_msg).text = t?.vip_discount ?: ""
            itemView.findViewById<CustomTextView>(R.id.vip_msg).visibility = if (TextUtils.isEmpty(t?.vip_discount)) View.GONE else View.VISIBLE
            bindTag(t)
            // An item with no image object or no vertical URI passes an empty URL on to loadImage.
            val imageUrl = t?.image?.vertical_image_uri ?: ""
            loadImage(imageUrl)
            // The listener is replaced on each bind, so a reused row opens the topic bound now; t
            // is passed on as is, even when null.
            itemView.setOnClickListener {
                TopicNavigator.open(t, context)
            }
            bindTitleAndAuthor(t)
            bindSalesInfo(t?.product)
        }

        override fun bindSkeleton(t: SkeletonEntity) {
            super.bindSkeleton(t)
            // Only the four text views that bindData writes get skeleton spans, so a skeleton row
            // has the same shape as a filled one.
            itemView.findViewById<CustomTextView>(R.id.titleTv).text = t.getSpannableString(1)
            itemView.findViewById<CustomTextView>(R.id.subTitleTv).text = t.getSpannableString(0, 0.2f)
            itemView.findViewById<IconView>(R.id.lastArticleTitleTv).text = t.getSpannableString(1)
            itemView.findViewById<CustomTextView>(R.id.subSaleCountTv).text = t.getSpannableString(0, 0.15f)
        }

        private fun bindSalesInfo(product: PremiumProductEntity?) {
            // When product is null, the sales line is emptied, so a reused row keeps no earlier
            // item's line.
            itemView.findViewById<CustomTextView>(R.id.subSaleCountTv).text = ""
            // product serves only as a null gate here; the count and time come from content. A
            // topic with content_count 12 gives "共12篇  ", then the time formatted as yyyy-MM-dd
            // HH:mm, then "更新".
            product?.run {
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append("共").append("${content.content_count}篇  ").append(
                        DateUtils.formatDate(content.most_recent_content_time,
                                "yyyy-MM-dd HH:mm"
                        )
                ).append("更新")
                itemView.findViewById<CustomTextView>(R.id.subSaleCountTv).text = spannableStringBuilder
            }
        }

        private fun bindTitleAndAuthor(t: PremiumTopicEntity?) {
            itemView.findViewById<CustomTextView>(R.id.titleTv).text = t?.title?.trim() ?: ""
            itemView.findViewById<IconView>(R.id.lastArticleTitleTv).text = t?.sub_title ?: ""
            // A null item or author gives an empty string. Otherwise the display name and short
            // intro are joined by two spaces.
            val author = t?.author?.run {
                "$display_name  $author_short_intro"
            } ?: ""
            // Trimming is needed because an author whose name and intro are both empty still
            // yields the two joining spaces. That string is hidden, not shown as a blank line.
            if (author.trim().isEmpty()) {
                itemView.findViewById<CustomTextView>(R.id.subTitleTv).visibility = View.GONE
            } else {
                itemView.findViewById<CustomTextView>(R.id.subTitleTv).visibility = View.VISIBLE
            }
            itemView.findViewById<CustomTextView>(R.id.subTitleTv).text = author
        }

        private fun bindTheme(theme: PremiumThemeEntity?) {
            itemView.findViewById<CustomTextView>(R.id.titleTv).text = theme?.title?.trim() ?: ""
            itemView.findViewById<IconView>(R.id.lastArticleTitleTv).text = theme?.description ?: ""
            itemView.findViewById<CustomTextView>(R.id.subTitleTv).visibility = View.GONE
        }

        private fun loadImage(imgUrl: String?) {
            val imageUrl = ImageUrlUtils.resizeUrl(imgUrl, itemView.findViewById<WscnImageView>(R.id.imageIv))
            ImageLoader.loadImage(imageUrl, itemView.findViewById<WscnImageView>(R.id.imageIv), R.mipmap.wscn_default_placeholder)
        }

        /**
         * The combined check must come first, since a topic with both flags would also match
         * either single-flag branch. A null topic or one with neither flag hides the tag, so a
         * reused row loses an old label.
         */
        private fun bindTag(topic: PremiumTopicEntity?) {
            if (topic != null && topic.is_audio && topic.is_video) {
                itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.VISIBLE
                itemView.findViewById<CustomTextView>(R.id.tagTv).text = ResourceUtils.getString(R.string.premium_audio_video)
            } else if (topic != null && topic.is_audio) {
                itemView.findViewById<CustomTextView>(R.id.tagTv).text = ResourceUtils.getString(R.string.premium_audio)
                itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.VISIBLE
            } else if (topic != null && topic.is_video) {
                itemView.findViewById<CustomTextView>(R.id.tagTv).text = ResourceUtils.getString(R.string.premium_video)
                itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.VISIBLE
            } else {
                itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.GONE
            }
        }

        private fun bindPrice(product: PremiumProductEntity?) {
            if (product == null) return
            val priceUnit = context.getString(R.string.icon_cny)
            if (product.is_multi_products) {
                itemView.findViewById<IconView>(R.id.payPriceTv).text = priceUnit + NumberFormatUtils.formatPrice(product.min_product_price)
            } else {
                itemView.findViewById<IconView>(R.id.payPriceTv).text = (priceUnit + NumberFormatUtils.formatPrice(product.price))
            }
        }

    }

}
