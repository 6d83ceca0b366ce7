/*
 * A text entry that starts hidden, turns visible when the check request reports has_distribution,
 * and opens the stored detail's url when tapped. checkDistribution and setDetailEntity work
 * independently: visibility comes only from the check, while the label and link come only from the
 * entity.
 */
package com.qualeno.news.distribution.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.news.distribution.model.CheckDistributionEntity
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.newsdetail.Sub.api.DetailRequest

/** A title-bar entry to a product, shown once the server says it is distributed; a tap opens its page. */
class DistributionView(context: Context) : AppCompatTextView(context) {
    private var detail: DistributionDetailEntity? = null

    init {
        visibility = GONE
        // detail is read at tap time, so a tap before setDetailEntity passes a null url to
        // RouterUtils.
        setOnClickListener { RouterUtils.open(detail?.url, context) }
    }

    /**
     * Any answer other than has_distribution true, including a null entity, hides the view again.
     */
    fun checkDistribution(id: String, type: String) = DetailRequest("apiv1/distribution/check", CheckDistributionEntity::class.java,
        { t, _ -> visibility = if (t?.has_distribution == true) VISIBLE else GONE }, params = mapOf("id" to id, "type" to type)).start()

    fun setDetailEntity(entity: DistributionDetailEntity) {
        detail = entity
        // Only a null promotionText falls back to name; an empty one still wins and leaves the
        // label blank.
        text = entity.promotionText ?: entity.name
    }
}
