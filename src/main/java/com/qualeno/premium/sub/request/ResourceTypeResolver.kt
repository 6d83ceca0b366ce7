/*
 * Maps a resource_type string to the Parcelable class its resource is read into.
 */
package com.qualeno.premium.sub.request

import android.os.Parcelable
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity

/**
 * The class of a premium resource by its resource_type; null for a type this module doesn't know.
 */
object ResourceTypeResolver {
    @JvmStatic
    fun resolveClass(type: String?): Class<out Parcelable>? = when (type) {
        "premium-topic" -> PremiumTopicEntity::class.java
        "theme" -> PremiumThemeEntity::class.java
        "ad" -> PremiumAdEntity::class.java
        else -> null
    }
}
