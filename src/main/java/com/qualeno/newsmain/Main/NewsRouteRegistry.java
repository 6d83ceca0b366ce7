/*
 * Maps host-and-path keys for the news module to fragment classes in RouteRegistry. Each call adds
 * one mapping, eight in total.
 */
package com.qualeno.newsmain.Main;

import com.qualeno.global.router.RouteRegistry;
import com.qualeno.newsmain.Sub.AStockChannelFragment;
import com.qualeno.newsmain.Sub.CarFragment;
import com.qualeno.newsmain.Sub.CarouselNewsFragment;
import com.qualeno.newsmain.Sub.HomeFragment;
import com.qualeno.newsmain.Sub.KechuangFragment;
import com.qualeno.newsmain.Sub.NewsListFragment;
import com.qualeno.newsmain.Sub.WebFragment;

/**
 * 资讯相关
 */
public class NewsRouteRegistry {

    public static void registerNewsRoutes() {
        RouteRegistry.register("qualeno.com", HomeFragment.class);
        RouteRegistry.register("qualeno.com/carousel-news", CarouselNewsFragment.class);
        RouteRegistry.register("qualeno.com/news", NewsListFragment.class);
        RouteRegistry.register("qualeno.com/kechuang",KechuangFragment.class);
        RouteRegistry.register("qualeno.com/car",CarFragment.class);
        RouteRegistry.register("qualeno.com/astockchannel",AStockChannelFragment.class);
        RouteRegistry.register("bao.qualeno.com/web/cp/wscn/home", WebFragment.class);
        // RecommendationsFragment has no import, so it resolves from this package.
        RouteRegistry.register("qualeno.com/recommendations", RecommendationsFragment.class);
    }
}
