/*
 * Maps a resource_type string to the class that a premium item's resource is parsed into, as
 * PremiumContentRequest uses it for every feed item.
 */
package com.qualeno.find.Main.api.parser;

import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.Main.model.VipUpdateStreamLiveEntity;

/**
 * The class a premium feed item's resource is read into, by its resource_type: "article", or "live" and
 * "vip-live"; null for any other type.
 */
public class ResourceClassResolver {

    public Class<?> resolve(String resourceType) {
        // Matching is exact and case-sensitive, and a null type falls through to null: "Live"
        // resolves to nothing.
        if ("article".equals(resourceType)) {
            return VipUpdateStreamArticleEntity.class;
        } else if ("live".equals(resourceType) || "vip-live".equals(resourceType)) {
            return VipUpdateStreamLiveEntity.class;
        }
        return null;
    }
}
