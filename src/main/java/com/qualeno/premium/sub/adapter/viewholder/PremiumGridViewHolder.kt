/*
 * Binds one grid cell of the premium tab, showing either a theme or a topic resource with its
 * image, tag, title and price. The constructor fixes the cell width and sets equal padding on all
 * four sides. bindData unwraps PremiumResourceEntity.entity as a PremiumTabSubEntity and picks a
 * branch from its resource_type. Each branch loads the image, sets the tag, the click target, the
 * price and the title through the shared private helpers.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.TopicNavigator

class PremiumGridViewHolder(
    context: Context,
    mItemWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    padding: Float = 5f
) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {

    init {
        // Requires itemView to already have layout params when init runs; only the width is
        // overridden, and it defaults to MATCH_PARENT.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = mItemWidth
        }

        // Converts the dp padding to pixels; the default of 5f gives 5dp on each side of
        // containerView.
        val dp = DensityUtils.dpToPx(padding)
        containerView.setPadding(dp, dp, dp, dp)
    }

    override fun bindData(entity: PremiumResourceEntity?) {
        var title: String
        // Only resource_type "theme" takes this branch. Any other value, or a null entity, falls
        // to the topic branch, where the failed casts leave b null.
        if ((entity?.entity as? PremiumTabSubEntity)?.resource_type == "theme") {
            val b: PremiumThemeEntity? =
                (entity?.entity as? PremiumTabSubEntity)?.resource as? PremiumThemeEntity
            // Prefers image_uri and falls back to image_url, then to an empty string.
            loadImage(
                (if (TextUtils.isEmpty(b?.image_uri)) b?.image_url else b?.image_uri)
                    ?: ""
            )
            // The route uses the same preference, uri first and then url, and an empty string when
            // both are missing.
            itemView.setOnClickListener {
                RouterUtils.to(
                    (if (TextUtils.isEmpty(b?.uri)) b?.url else b?.uri) ?: "",
                    mContext
                )
            }
            // Themes always show the fixed theme label, while topics show their audioVideoTag.
            bindTag(ResourceUtils.getString(R.string.premium_theme))
            bindPrice(b?.product)
            title = b?.title ?: ""
        } else {
            val b: PremiumTopicEntity? =
                (entity?.entity as? PremiumTabSubEntity)?.resource as? PremiumTopicEntity
            bindTag(b?.audioVideoTag)
            // A missing image or vertical_image_uri loads an empty url, so the placeholder is what
            // the view falls back to.
            loadImage(
                b?.image?.vertical_image_uri ?: ""
            )
            itemView.setOnClickListener {
                TopicNavigator.open(
                    b,
                    mContext
                )
            }
            title = b?.title ?: ""
            bindPrice(b?.product)
        }
        // The title is set after either branch, so an entity that fails to cast gets an empty
        // title.
        itemView.findViewById<CustomTextView>(R.id.titleTv).text = title
    }

    private fun loadImage(s: String) {
        ImageLoader.displayImage(
            ImageUrlUtils.formatUrl(s, itemView.findViewById<WscnImageView>(R.id.imageIv)),
            itemView.findViewById<WscnImageView>(R.id.imageIv), R.mipmap.wscn_default_placeholder
        )
    }

    private fun bindTag(s: String?) {
        val tagTv = itemView.findViewById<CustomTextView>(R.id.tagTv)
        // A null tag leaves visibility as the previous bind set it; only an empty string hides the
        // tag.
        s?.apply { tagTv.visibility = if (TextUtils.isEmpty(this)) View.GONE else View.VISIBLE }
        tagTv.text = s
    }

    /**
     * Fills the title and price with skeleton placeholder spans; the second span is given 0.2f.
     */
    override fun bindSkeleton(entity: SkeletonEntity) {
        super.bindSkeleton(entity)
        itemView.findViewById<CustomTextView>(R.id.titleTv).text =
            entity.getSpannableString(1)
        itemView.findViewById<IconView>(R.id.payPriceTv).text =
            entity.getSpannableString(0, 0.2f)
    }

    private fun bindPrice(entity: PremiumProductEntity?) {
        // A null product leaves the price view exactly as the previous bind left it.
        entity?.apply {
            // A paid product shows the "already purchased" text in blue at 13sp, in place of a
            // price.
            if (this.is_paid) {
                itemView.findViewById<IconView>(R.id.payPriceTv)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.day_mode_text_color_1482f0))
                itemView.findViewById<IconView>(R.id.payPriceTv).text =
                    ResourceUtils.getString(R.string.premium_already_purchased)
                itemView.findViewById<IconView>(R.id.payPriceTv).textSize = 13F
            } else {
                itemView.findViewById<IconView>(R.id.payPriceTv)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.paid_yellow))
                // The currency icon string is prefixed directly to the formatted price.
                val price = mContext.getString(R.string.icon_cny)

                // Multi-product items show min_product_price, so the cell shows the lowest price,
                // while a single product shows its own price.
                if (this.is_multi_products) {
                    itemView.findViewById<IconView>(R.id.payPriceTv).text =
                        price + NumberFormatUtils.formatPrice(min_product_price)
                } else {
                    itemView.findViewById<IconView>(R.id.payPriceTv).text =
                        price + NumberFormatUtils.formatPrice(this.price)
                }
                // The unpaid price is drawn larger (16sp) than the paid label (13sp).
                itemView.findViewById<IconView>(R.id.payPriceTv).textSize = 16F
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.paid_grid_item_tab
    }
}
