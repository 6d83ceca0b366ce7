/*
 * Maps plain name keys for the search pages to fragment classes in RouteRegistry, rather than the
 * host paths the news routes use.
 */
package com.qualeno.newsmain;

import com.qualeno.global.router.RouteRegistry;
import com.qualeno.newsmain.Sub.FocusSearchFragment;
import com.qualeno.newsmain.Sub.OpinionSearchFragment;
import com.qualeno.newsmain.Sub.PushHistoryFragment;
import com.qualeno.newsmain.Sub.VideoSearchFragment;

/**
 * 搜索相关
 */
public class SearchRouteRegistry {

    /**
     * Adds four mappings, one per search-related fragment.
     */
    public static void registerSearchRoutes() {

        RouteRegistry.register("opinionSearch", OpinionSearchFragment.class);
        RouteRegistry.register("focusSearch", FocusSearchFragment.class);
        RouteRegistry.register("videoSearchFragment", VideoSearchFragment.class);
        RouteRegistry.register("pushHistoryFragment",
                PushHistoryFragment.class);

    }
}
