package com.qualeno.news.tinker.application;

import android.app.Application;

import com.qualeno.global.router.RouteRegistry;
import com.qualeno.helper.utils.ActivityLifecycleTracker;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsdetail.Main.NewsDetailActivity;
import com.qualeno.newsdetail.Main.OutsideArticleActivity;
import com.tencent.tinker.entry.ApplicationLike;

/**
 * The app's start-up, handed the application's lifecycle by WallApplication.
 */
public class WallApplicationLike extends ApplicationLike {

    public WallApplicationLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        PreferenceUtils.init(app);
        ResourceUtils.init(app);
        ActivityLifecycleTracker.getInstance().init(app);
        ImageLoader.init(app);
        RouteRegistry.register("qualeno.com/articles/{nid}", NewsDetailActivity.class);
        RouteRegistry.register("qualeno.com/premium/articles/{nid}", NewsDetailActivity.class);
        RouteRegistry.register("wscn://qualeno.com/outside/article", OutsideArticleActivity.class);
    }
}
