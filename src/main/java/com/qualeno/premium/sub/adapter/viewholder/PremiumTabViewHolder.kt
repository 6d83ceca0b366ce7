/*
 * Fills one premium list row from either a theme or a topic resource, and uses the topic path for
 * any other resource type, including a missing entity. bindContent reads the wrapped entity and
 * then sets the discount label, tag, cover image, click route, text lines and product block in
 * turn. bindSkeleton puts placeholder spans into the same text views before real data is bound.
 * Because holders are reused, every step overwrites, clears or hides what an earlier bind left
 * behind.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.count.CountFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.TopicNavigator
import kotlinx.android.synthetic.main.paid_recycler_item_tab.view.*

open class PremiumTabViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_tab
    }

    // Only resource_type "theme" takes the theme branch. A null entity, or a resource of the wrong
    // class, gives null casts, so the row is emptied: the discount label is "" and hidden, and the
    // image URL is "".
    override fun bindContent(content: PremiumResourceEntity) {
        val entity = content.entity as? PremiumTabSubEntity
        if (entity?.resource_type == "theme") {
            val themeEntity = entity?.resource as? PremiumThemeEntity
            itemView.vip_msg.text = themeEntity?.vip_discount ?: ""
            itemView.vip_msg.visibility = if (!TextUtils.isEmpty(themeEntity?.vip_discount)) View.VISIBLE else View.GONE
            bindTag(ResourceUtils.getString(R.string.premium_theme))
            // The image_uri field wins whenever it is non-empty. For example, if image_uri is ""
            // and image_url is set, image_url is loaded.
            val imageUrl = if (TextUtils.isEmpty(themeEntity?.image_uri)) themeEntity?.image_url else themeEntity?.image_uri
            loadImage(imageUrl ?: "")
            itemView.setOnClickListener {
                // The target is read when the click happens, preferring uri over url. If both are
                // empty, an empty string is passed to the router.
                val url: String = if (TextUtils.isEmpty(themeEntity?.uri)) themeEntity?.url ?: "" else themeEntity?.uri ?: ""
                RouterUtils.open(url, context)
            }
            bindTheme(themeEntity)
            bindProduct(themeEntity?.product)
        } else {
            val topicEntity = entity?.resource as? PremiumTopicEntity
            itemView.vip_msg.text = topicEntity?.vip_discount ?: ""
            itemView.vip_msg.visibility = if (!TextUtils.isEmpty(topicEntity?.vip_discount)) View.VISIBLE else View.GONE
            // When the tag is null, bindTag keeps the tag view's previous visibility and clears
            // its text.
            bindTag(topicEntity?.getAudioVideoTag())
            loadImage(topicEntity?.image?.vertical_image_uri ?: "")
            itemView.setOnClickListener {
                TopicNavigator.open(topicEntity, context)
            }
            bindTopic(topicEntity)
            bindProduct(topicEntity?.product)
        }
    }

    // The five text views that bindContent fills get placeholder spans here, so the row keeps its
    // layout while it loads.
    override fun bindSkeleton(entity: SkeletonEntity) {
        super.bindSkeleton(entity)
        itemView.titleTv.text = entity.getSpannableString(1)
        itemView.subTitleTv.text = entity.getSpannableString(0, 0.2f)
        itemView.lastArticleTitleTv.text = entity.getSpannableString(1)
        itemView.subSaleCountTv.text = entity.getSpannableString(0, 0.15f)
        itemView.payPriceTv.text = entity.getSpannableString(0, 0.2f)
    }

    private fun bindProduct(productEntity: PremiumProductEntity?) {
        // A null product empties the sale count and price texts, since this holder is reused after
        // an earlier bind or the skeleton.
        if (productEntity == null) {
            itemView.subSaleCountTv.text = ""
            itemView.payPriceTv.text = ""
        } else {
            val builder = SpannableStringBuilder()
            // The sale count is the formatted bought count followed by a fixed string resource.
            builder.append(CountFormatter.format(productEntity.bought_count)).append(ResourceUtils.getString(R.string.premium_human_reading))
            itemView.subSaleCountTv.text = builder
            // A purchased product shows a smaller blue label in place of the price. Both branches
            // set size and colour, so a reused row never keeps the other branch's style.
            if (productEntity.is_paid) {
                itemView.payPriceTv.setTextSize(13f)
                itemView.payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
                itemView.payPriceTv.text = ResourceUtils.getString(R.string.premium_already_purchased)
            } else {
                itemView.payPriceTv.setTextSize(16f)
                itemView.payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.paid_yellow))
                bindPrice(productEntity)
            }
        }
    }

    private fun bindTopic(topicEntity: PremiumTopicEntity?) {
        itemView.titleTv.text = topicEntity?.title?.trim().orEmpty()
        itemView.lastArticleTitleTv.text = topicEntity?.sub_title.orEmpty()
        // The display name and the short intro are joined with two spaces. If both are empty, the
        // result trims to nothing and the line is hidden. A null author gives "" and is hidden as
        // well.
        val authorContent = topicEntity?.author?.let { author ->
            "${author.display_name}  ${author.author_short_intro}"
        } ?: ""
        if (authorContent.trim().isNullOrEmpty()) {
            itemView.subTitleTv.visibility = View.GONE
        } else {
            itemView.subTitleTv.visibility = View.VISIBLE
        }
        itemView.subTitleTv.text = authorContent
    }

    private fun bindTheme(themeEntity: PremiumThemeEntity?) {
        itemView.titleTv.text = themeEntity?.title?.trim().orEmpty()
        itemView.lastArticleTitleTv.text = themeEntity?.description.orEmpty()
        // A theme has no author line, so the view is only hidden and its old text is left in
        // place.
        itemView.subTitleTv.visibility = View.GONE
    }

    private fun loadImage(url: String) {
        // The URL is rebuilt against the target image view before loading, and the placeholder
        // stays visible until the image arrives.
        val newUrl = ImageUrlUtils.buildUrl(url, itemView.imageIv)
        ImageLoader.load(newUrl, itemView.imageIv, R.mipmap.wscn_default_placeholder)
    }

    private fun bindTag(tag: String?) {
        itemView.tagTv.apply {
            // A null tag leaves the current visibility untouched
            if (tag != null) {
                visibility = if (TextUtils.isEmpty(tag)) View.GONE else View.VISIBLE
            }
            // The text is set even when the tag is null, which clears any tag left from a previous
            // bind.
            text = tag
        }
    }

    private fun bindPrice(product: PremiumProductEntity?) {
        if (product == null) return
        val iconSign = context.getString(R.string.icon_cny)
        if (product.is_multi_products) {
            // A multi-product item shows its minimum price, and a single product shows its own
            // price. Both are prefixed with the currency sign string.
            itemView.payPriceTv.text = iconSign + NumberFormatUtils.formatPrice(product.min_product_price)
        } else {
            itemView.payPriceTv.text = iconSign + NumberFormatUtils.formatPrice(product.price)
        }
    }
}
