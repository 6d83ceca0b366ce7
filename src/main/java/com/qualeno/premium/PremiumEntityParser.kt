/*
 * Turns a premium-page JSON string into a Parcelable model, picked first by layout style and then
 * by type name. Mesh and horizontal styles, and most types, go through parseSubEntities. That
 * function reads a JSON array entry by entry and uses resolveEntityClass to give each entry's
 * nested resource a class. The lifemall and hori_entry_v2 types are parsed straight into typed
 * lists with fastjson. Ad entries start an ad fetch while they are being parsed.
 */
package com.qualeno.premium

import android.os.Parcelable

import com.alibaba.fastjson.JSON
import com.qualeno.advertisement.fetcher.IvankaAdFetcher
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.LifeRealEntity
import com.qualeno.premium.sub.model.PremiumHorizonEntity
import com.qualeno.premium.sub.model.PremiumResourceListEntity
import com.qualeno.premium.sub.model.PremiumTabListEntity
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.model.paytab.child.TabEntity

import org.json.JSONArray

fun parseEntity(type: String?, json: String?, style: String? = ""): Parcelable? {

    // Style wins over type: with mesh or horizontal, the type is never looked at. The
    // String?.equals extension gives false for a null style, so null falls through to the type
    // switch.
    if (style.equals("mesh") || style.equals("horizontal")) {
        return PremiumResourceListEntity().let { parent->
            parent.items = arrayListOf<PremiumResourceEntity>().apply {
                parseSubEntities(json).forEach {entity->
                    // item type: 31 for horizontal, 32 for mesh
                    this.add(PremiumResourceEntity(if (style.equals("horizontal")) 31 else 32,entity,style))
                }
            }
            parent
        }
    }
    // Any type outside lifemall and hori_entry_v2, null included, gets the same list result as the
    // named premium types.
    return when (type) {
        "commodity", "master-quality-course", "master-system-course", "stocks", "forex", "marco", "financial", "welfare" -> {
            PremiumTabListEntity().let {
                it.items = parseSubEntities(json)
                return@let it
            }
        }
        "lifemall" -> LifeRealChannelListEntity().apply {
            physicals = JSON.parseArray(json, LifeRealEntity::class.java)
        }
        "hori_entry_v2" -> PremiumHorizonEntity().apply {
            this.hori_entry = JSON.parseArray(json, TabEntity::class.java)
        }
        else -> PremiumTabListEntity().let {
            it.items = parseSubEntities(json)
            return@let it
        }
    }
}

fun resolveEntityClass(type: String?) = when (type) {
    "premium-topic" -> PremiumTopicEntity::class.java
    "theme" -> PremiumThemeEntity::class.java
    "ad" -> PremiumAdEntity::class.java
    else -> null
}

/**
 * An exception stops the loop but is only printed, so the caller gets the entries added before the
 * failing one, or an empty list.
 */
private fun parseSubEntities(json: String?) = ArrayList<PremiumTabSubEntity>().also {
    try {
        val resources = JSONArray(json)
        for (i in 0 until resources.length()) {
            val jsonObject = resources.optJSONObject(i)
            val subEntity = PremiumTabSubEntity().apply {
                resource_title = jsonObject?.optString("resource_title", "")
                resource_type = jsonObject?.optString("resource_type", "")
                // A resource type that resolveEntityClass does not know gives a null class. A
                // parsed result that is not Parcelable becomes null through the safe cast.
                resource = JSON.parseObject(jsonObject?.optString("resource", ""), resolveEntityClass(resource_type)) as? Parcelable
                if ("ad" == resource_type) {
                    (resource as? PremiumAdEntity)?.apply {
                        // A fetch starts for every ad entry as soon as it is parsed, using that
                        // entity's own id.
                        IvankaAdFetcher.fetchAd(this, id)
                    }
                }
            }
            (it.add(subEntity))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
