/*
 * Runs one-time start-up in onCreate. It installs a global RxJava error handler, initializes the
 * preference, resource, activity-tracking and image helpers with the application, and then fills
 * RouteRegistry with every route the app opens. Routes must be registered before MainActivity asks
 * RouteRegistry for its tab fragments, or those tabs add nothing.
 */
package com.qualeno.news.tinker.application;

import android.app.Application;
import android.util.Log;

import com.qualeno.find.Main.NewsHistoryActivity;
import com.qualeno.find.Main.SystemMsgActivity;
import com.qualeno.find.Main.UserPurchasedActivity;
import com.qualeno.find.Main.UserMainFragment;
import com.qualeno.helper.utils.ActivityLifecycleTracker;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.global.router.RouteRegistry;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsRouteRegistry;
import com.qualeno.newsmain.SearchRouteRegistry;
import com.qualeno.premium.sub.PremiumTabFragment;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.tencent.tinker.entry.ApplicationLike;

import io.reactivex.plugins.RxJavaPlugins;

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
        // The app's streams handle errors in doOnError and subscribe with no error consumer;
        // what reaches RxJava undelivered is logged, so the app goes on.
        RxJavaPlugins.setErrorHandler(e -> Log.e("WallApplicationLike", "undelivered RxJava error", e));
        // NoteSpotBinder reads and writes its note flags through PreferenceUtils, so it relies on
        // this init having run.
        PreferenceUtils.init(app);
        ResourceUtils.init(app);
        ActivityLifecycleTracker.getInstance().init(app);
        // NewsDetailListAdapter loads its article images through ImageLoader, initialized once
        // here.
        ImageLoader.init(app);
        // The news and search modules add their routes through their own registries, ahead of the
        // app-wide routes below.
        NewsRouteRegistry.registerNewsRoutes();
        SearchRouteRegistry.registerSearchRoutes();
        // The news, user and premium routes registered here are the strings MainActivity.TABS
        // uses. Changing one means changing it in both places; otherwise that tab finds no
        // fragment and shows nothing.
        RouteRegistry.register("wscn://qualeno.com/news", NewsMainFragment.class);
        RouteRegistry.register("app://router.example/setting", com.qualeno.setting.Main.SettingActivity.class);
        // Several screens have two routes under different schemes: night switch and login are each
        // registered twice for the same class.
        RouteRegistry.register("app://newsapp.example/night/switch", com.qualeno.setting.Main.NightSwitchActivity.class);
        RouteRegistry.register("wscn://qualeno.com/night/switch", com.qualeno.setting.Main.NightSwitchActivity.class);
        RouteRegistry.register("wscn://qualeno.com/guide", com.qualeno.setting.Main.GuideActivity.class);
        RouteRegistry.register("app://newsapp.example/nativeapp/api/pushsetting", com.qualeno.setting.Main.PushSettingActivity.class);
        RouteRegistry.register("app://newsapp.example/member/service", com.qualeno.setting.Main.CustomServiceActivity.class);
        RouteRegistry.register("wscn://qualeno.com/fund/{code}", com.qualeno.fund2.FundDetailFragment.class);
        RouteRegistry.register("wscn://qualeno.com/history", NewsHistoryActivity.class);
        RouteRegistry.register("app://router.example/user/messages", SystemMsgActivity.class);
        RouteRegistry.register("wscn://qualeno.com/user", UserMainFragment.class);
        RouteRegistry.register("wscn://qualeno.com/user/purchased", UserPurchasedActivity.class);
        RouteRegistry.register("wscn://qualeno.com/login", com.qualeno.account.main.login.LoginActivity.class);
        RouteRegistry.register("app://news.example/login", com.qualeno.account.main.login.LoginActivity.class);
        RouteRegistry.register("wscn://qualeno.com/premium", PremiumTabFragment.class);
        // Both article patterns open NewsDetailActivity, whose pager gives the route's intent
        // extras to its article and comments pages.
        RouteRegistry.register("qualeno.com/articles/{nid}", com.qualeno.newsdetail.Main.NewsDetailActivity.class);
        RouteRegistry.register("qualeno.com/premium/articles/{nid}", com.qualeno.newsdetail.Main.NewsDetailActivity.class);
        RouteRegistry.register("wscn://qualeno.com/outside/article", com.qualeno.newsdetail.Main.OutsideArticleActivity.class);
        RouteRegistry.register("file://", com.qualeno.webview.Main.WebPageActivity.class);
        RouteRegistry.register("https://qualeno.com/livenews/{resource_id}", LiveTextActivity.class);
    }
}
