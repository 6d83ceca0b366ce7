/*
 * Maps a resource type tag to the entity class used to parse and unparcel it; any other tag,
 * including null, gives null.
 */
package com.qualeno.find.Main.util

import com.qualeno.find.Main.model.PurchasedThemeEntity
import com.qualeno.find.Main.model.PurchasedTopicEntity

object ResourceTypeResolver {
    fun resolveClass(resourceType: String?): Class<*>? {
        when (resourceType) {
            "topic" -> return PurchasedTopicEntity::class.java
            "theme" -> return PurchasedThemeEntity::class.java
        }
        return null
    }
}
