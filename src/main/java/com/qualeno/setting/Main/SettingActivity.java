/*
 * Shows the settings screen: its rows reflect stored preferences, and row clicks turn into
 * navigation, preference writes and analytics events. ButterKnife binding in doInitSubViews fills
 * the view fields, and only after that are listeners, visibility and labels set. doInitData then
 * fills in values read from preferences, app info and the cache size. Global events reach update,
 * which relabels rows or ends a running logout countdown. responseToLogout shows a dialog and asks
 * SettingPresenter to log out, while startLogoutCountdown, part of SettingView, schedules the
 * close of the screen; onDestroy unregisters from the event center and disposes that countdown.
 */
package com.qualeno.setting.Main;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.scroll.PlayVideoSetting;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.analytics.Analytics;
import com.qualeno.helper.utils.navigation.ActivityUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.appinfo.AppInfoUtils;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.Manager.Events;
import com.qualeno.account.main.helper.AccountHelper;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.mvp.SettingPresenter;
import com.qualeno.setting.mvp.SettingView;
import com.qualeno.setting.utils.CacheUtils;
import com.qualeno.setting.utils.FeedbackUtils;
import com.qualeno.share.ShareBuilder;
import com.qualeno.share.ShareUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 设置页面
 */
public class SettingActivity extends ActivityClickListener implements Observer, SettingItemView.CheckChangeListener, SettingView {

    /**
     * Every bound field below stays null until ButterKnife.bind in doInitSubViews assigns it, so
     * no code may read these views before that call.
     */
    @BindView(R2.id.languageItemView)
    SettingItemView languageItemView;
    @BindView(R2.id.playVideo)
    SettingItemView playVideo;

    @BindView(R2.id.wifi)
    SettingItemView wifi;
    @BindView(R2.id.download)
    SettingItemView download;
    @BindView(R2.id.night)
    SettingItemView night;
    @BindView(R2.id.clearCache)
    SettingItemView clearCache;
    @BindView(R2.id.verision)
    SettingItemView verision;
    @BindView(R2.id.feedback)
    SettingItemView feedback;
    @BindView(R2.id.logout_line1)
    View logoutLine1;
    @BindView(R2.id.logout)
    SettingItemView logout;
    @BindView(R2.id.showSet)
    SettingItemView showSet;
    @BindView(R2.id.market_refresh)
    SettingItemView market_refresh;
    @BindView(R2.id.developer)
    SettingItemView developer;

    /**
     * Holds the logout countdown subscription created in startLogoutCountdown; it stays null until
     * then and is disposed on an account change or in onDestroy, whichever comes first.
     */
    Disposable disposable;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_main;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    /**
     * The return type keeps mPresenter a SettingPresenter, which the click handlers rely on when
     * they cast it to call clearCache and logout.
     */
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void doInitSubViews(View contentView) {
        setStatusBarTranslucentCompat();
        // Binding must come before the calls below, since updateLogoutVisibility and
        // setupListeners dereference the bound view fields.
        ButterKnife.bind(this, contentView);
        // Subscribes to color-mode, night-mode and account events, all delivered to update; the
        // matching unregister is in onDestroy.
        EventCenter.getInstance().register(this, new int[]{EventKeys.COLOR_MODE_CHANGED, EventKeys.NIGHT_MODE_CHANGED, Events.ACCOUNT_CHANGED});
        updateLogoutVisibility();
        setupListeners();
        // 行情刷新和显示设置 是否可见
        boolean isVipVisible = ResourceUtils.getInteger(R.integer.setting_quotes_vip_visible) == 0;
        showSet.setViewVisible(isVipVisible);
        market_refresh.setViewVisible(isVipVisible);
        // The same label is refreshed in update whenever a night-mode change event arrives.
        night.setRightText(NightModeManager.getNightModeLabel());
    }

    /**
     * 处理点击和监听器
     */
    private void setupListeners() {
        // 尖叉控件切换事件
        wifi.setCheckChangListener(this);
        download.setCheckChangListener(this);
        playVideo.setCheckChangListener(this);

        // 每一行控件的点击事件
        languageItemView.setOnClickListener(this::onLanguageClicked);
        // The title bar has no bound field, so it is looked up directly; its second right button
        // opens customer service.
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setRightBtn2Text(getString(R.string.icon_custom_service));
        titleBar.setRightBtn2OnclickListener(SettingActivity::onCustomServiceClicked);
    }

    /** 处理语言点击事件 */
    private void onLanguageClicked(View view) {
        ActivityUtils.startActivity(SettingActivity.this, LanguageSettingActivity.class);
    }

    /** 处理客服点击事件 */
    private static void onCustomServiceClicked(View view) {
        // Static because it needs no activity state: the router gets the clicked view's context
        // instead.
        RouterUtils.open("app://newsapp.example/member/service?type=login", view.getContext());
    }

    /** 更新退出登录按钮的可见性 */
    private void updateLogoutVisibility() {
        // The logout row and its divider always share one visibility, driven by the current login
        // state.
        if (AccountManager.getInstance().isLogin()) {
            logoutLine1.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        } else {
            logoutLine1.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新意见反馈的小红点
     */

    private void updateFeedbackRedDot(boolean isShowRedDot) {
        feedback.setRedDotVisible(isShowRedDot);
    }

    /**
     * 监听意见反馈的小红点
     */
    private void observeRedDot() {
        // FeedbackUtils receives updateFeedbackRedDot as a callback and passes it the red-dot
        // state it determines.
        FeedbackUtils.checkRedDot(this::updateFeedbackRedDot);
    }

    @Override
    public void doInitData() {
        // Reuses the event handler to set the initial display-mode label from the stored
        // isGreenColor flag: false, the default, gives the red-rise, green-fall label.
        update(EventKeys.COLOR_MODE_CHANGED, PreferenceUtils.getConfigBoolean("config", "isGreenColor", false));
        verision.setRightText(AppInfoUtils.getVersionName());
        // The image switch shows the inverse of no-image mode, matching onCheckedChanged, which
        // stores no_image as the inverse of the checked state.
        wifi.setCheckboxChecked(!AppSettings.isNoImageMode());
        download.setCheckboxChecked(PreferenceUtils.getBoolean("AllowDownload", false));
        playVideo.setCheckboxChecked(PlayVideoSetting.isEnabled());
        clearCache.setRightText(CacheUtils.getCacheSize());
        // Only builds whose version name contains "-debug" show the developer row; all others hide
        // it.
        if (AppInfoUtils.getVersionName().contains("-debug")) {
            developer.setViewVisible(true);
        } else {
            developer.setViewVisible(false);
        }

        observeRedDot();
    }

    @Override
    public void onCheckedChanged(View v, boolean isChecked) {
        // The id of the toggled view picks which setting is written; an id matching none of the
        // three branches is ignored.
        int id = v.getId();
        if (R.id.download_wifi == id) {
            Analytics.trackEvent(this, "me_wifi");
            // Stored inverted: checking the switch (images on) writes no_image = false, unchecking
            // writes true.
            PreferenceUtils.putConfigBoolean("config", "no_image", !isChecked);
            Analytics.trackDetail(this, "my_set", "switch", isChecked ? "图片开":"图片关");
        } else if (R.id.download_premium == id) {
            PreferenceUtils.putValue("AllowDownload", isChecked);
            Analytics.trackDetail(this, "my_set", "switch", isChecked ? "离线下载开":"离线下载关");
        } else if (R.id.playVideoBtn == id) {
            PlayVideoSetting.setEnabled(isChecked);
            Analytics.trackDetail(this, "my_set", "switch", isChecked ? "播放音视频开":"播放音视频关");
        }
    }

    @Override
    protected boolean openChangeSkin() {
        return true;
    }

    @Override
    protected boolean isRecreate() {
        return false;
    }

    @Override
    public void update(int event, Object... objs) {
        if (event == EventKeys.COLOR_MODE_CHANGED) {
            // objs[0] must be a Boolean: true selects the red-fall, green-rise label and false the
            // red-rise, green-fall one; a missing or null argument throws here.
            if (!((boolean) objs[0])) {
                showSet.setRightText(ResourceUtils.getString(com.qualeno.setting.R.string.setting_red_rise_green_fall));
            } else {
                showSet.setRightText(ResourceUtils.getString(com.qualeno.setting.R.string.setting_red_fail_green_rise));
            }
        } else if (event == Events.ACCOUNT_CHANGED) {
            // Ends a running logout countdown early instead of waiting for its last tick; the
            // guard skips the call when no countdown was started or it has already ended.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } else if (event == EventKeys.NIGHT_MODE_CHANGED) {
            night.setRightText(NightModeManager.getNightModeLabel());
        }
    }

    @OnClick(R2.id.push)
    void responseToPush() {
        Analytics.trackEvent(this, "me_push");
        Analytics.trackDetail(this, "my_set", "detail","推送");
        RouterUtils.open("app://newsapp.example/nativeapp/api/pushsetting", this);
    }

    @OnClick(R2.id.night)
    void responseToNight() {
        RouterUtils.open("app://newsapp.example/night/switch", this);
    }

    @OnClick(R2.id.clearCache)
    void responseToClearCache() {
        // The dialog uses a theme from the account module; cache is cleared only on the positive
        // button, while the analytics event below is logged as soon as the dialog opens.
        new AlertDialog.Builder(this, com.qualeno.account.R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.setting_clear_cache_hint))
                .setPositiveButton(ResourceUtils.getString(R.string.setting_confirm),
                        (di, i) -> onClearCacheConfirmed(di, i)
                )
                .setNegativeButton(ResourceUtils.getString(R.string.setting_cancel),
                        SettingActivity::onCancelClicked
                )
                .show();
        Analytics.trackDetail(this, "my_set", "detail", "清理缓存");
    }

    /** 清理缓存 */
    private void onClearCacheConfirmed(DialogInterface di, int i) {
        ((SettingPresenter) mPresenter).clearCache();
        // The label is reset to 0MB directly rather than measured again with
        // CacheUtils.getCacheSize.
        clearCache.setRightText("0MB");
        ToastUtils.show(ResourceUtils.getString(R.string.setting_clean_cache_success));
        di.dismiss();
    }

    /** 关闭弹窗 */
    private static void onCancelClicked(DialogInterface di, int i) {
        di.dismiss();
    }

    @OnClick(R2.id.logout)
    void responseToLogout() {
        // The progress dialog opens before logout starts and stays up until onLogoutFinished
        // dismisses it.
        showDialog();
        ((SettingPresenter) mPresenter).logout();
    }

    @OnClick(R2.id.showSet)
    void responseToShowSet() {
        ActivityUtils.startActivity(this, ShowModeActivity.class);
        Analytics.trackDetail(this, "my_set", "detail","显示设置");
    }

    @OnClick(R2.id.market_refresh)
    void responseToMarketRefresh() {
        ActivityUtils.startActivity(this, MarketRefreshActivity.class);
        Analytics.trackDetail(this, "my_set", "detail","行情刷新");
    }

    @OnClick(R2.id.recommand)
    void responseToRecommend() {
        String title = ResourceUtils.getString(R.string.setting_app_share_title);
        String url = ResourceUtils.getString(R.string.share_download_url);
        String content = ResourceUtils.getString(R.string.setting_app_share_content);
        ShareUtils.share(this, new ShareBuilder().setContent(content).setTitle(title).setUrl(url).build(), null);
        Analytics.trackDetail(this, "my_set", "detail","推荐好友");
    }

    @OnClick(R2.id.verision)
    void version() {
        // Each click replaces the row's left description with the detailed version text.
        verision.setLeftDesText(AppInfoUtils.getVersionDetail());
    }

    @OnClick(R2.id.feedback)
    void responseToFeedback() {
        FeedbackUtils.openFeedback();
        Analytics.trackDetail(this, "my_set", "detail","意见反馈");
    }

    @OnClick(R2.id.connect)
    void responseToConnect() {
        RouterUtils.open(ResourceUtils.getString(R.string.setting_tersm_contact_us), this);
        Analytics.trackDetail(this, "my_set", "detail","联系我们");
    }

    @OnClick(R2.id.declear)
    void responseToDeclear() {
        ActivityUtils.startActivity(this, DeclearActivity.class);
        Analytics.trackDetail(this, "my_set", "detail","声明条款");
    }

    @OnClick(R2.id.developer)
    void responseToDeveloper() {
        ActivityUtils.startActivity(this, DeveloperActivity.class);
    }

    @OnClick(R2.id.feedback_help)
    void responseToFeedbackHelp() {
        ActivityUtils.startActivity(this, DebugActivity.class);
        Analytics.trackDetail(this, "my_set", "detail","反馈帮助");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and disposing here stop the event center and the countdown from calling
        // into this destroyed activity.
        EventCenter.getInstance().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void startLogoutCountdown() {
        // doFinally runs both when takeWhile completes the stream and when it is disposed. So
        // disposal on event 6100 also dismisses the dialog, shows the logout toast and calls
        // finish().
        disposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .takeWhile(SettingActivity::isCountingDown)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onLogoutFinished)
                .subscribe();
    }

    /**
     * takeWhile ends the stream at the first tick for which this returns false, after 30 ticks.
     */
    private static boolean isCountingDown(Long l) throws Exception {
        // Interval values start at 0, so values 0 through 29 pass and the tick with value 30 ends
        // the stream: at 100 ms per tick, about 3 seconds after subscribing.
        return l < 30;
    }

    /** 退出登录完成 */
    private void onLogoutFinished() throws Exception {
        // Closing goes through the overridden finish, so its account-info cleanup also runs after
        // logout.
        dismissDialog();
        ToastUtils.show(ResourceUtils.getString(com.qualeno.account.R.string.account_logout_success_text));
        finish();
    }

    @Override
    public void finish() {
        // Runs on every close, not only after logout: whenever the account manager holds no login
        // info, stored account info is cleared before the activity finishes.
        if (!AccountManager.getInstance().hasLoginInfo()) AccountHelper.clearAccountInfo();
        super.finish();
    }
}
