/*
 * Links SettingActivity to its layout: the constructor looks up each required view and assigns it
 * to the activity's field. For clickable rows, it also attaches a listener that forwards to the
 * matching activity method. Views that carry a click handler are kept in this object as well, so
 * unbind can detach their listeners later. unbind is single-use: it clears the activity fields,
 * the listeners and the held views, and a second call throws.
 */
package com.qualeno.setting.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

/**
 * Owns only the references needed to undo the bindings; the activity's own fields are set and
 * cleared through target.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null here as a sign the bindings
     * were already removed.
     */
    private SettingActivity target;

    /**
     * Kept only to remove click listeners in unbind; the push, recommend, connect, declear and
     * feedback-help rows have no activity field, so this object is their only holder.
     */
    private View nightView;
    private View clearCacheView;
    private View showSetView;
    private View marketRefreshView;
    private View versionView;
    private View developerView;
    private View feedbackView;
    private View logoutView;
    private View pushView;
    private View recommendView;
    private View connectView;
    private View declearView;
    private View feedbackHelpView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Binds against the whole window, so every id below must be reachable from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // 语言
        target.languageItemView = Utils.findRequiredViewAsType(source,
                R.id.languageItemView,
                "field 'languageItemView'",
                SettingItemView.class
        );

        // 对应 (尖叉) 相关的
        target.playVideo = Utils.findRequiredViewAsType(source,
                R.id.playVideo,
                "field 'playVideo'",
                SettingItemView.class
        );
        // findRequiredViewAsType combines lookup and type check: a missing id or a view of another
        // class throws at bind time, with the quoted description in the message.
        target.download = Utils.findRequiredViewAsType(source,
                R.id.download,
                "field 'download'",
                SettingItemView.class
        );
        // playVideo, download and wifi get no listener here; SettingActivity.setupListeners
        // attaches its check-change handler to them, and a click listener to languageItemView.
        target.wifi = Utils.findRequiredViewAsType(source,
                R.id.wifi,
                "field 'wifi'",
                SettingItemView.class
        );

        // 夜间模式
        nightView = Utils.findRequiredView(source, R.id.night, "field 'night' and method 'responseToNight'");
        // castView checks the view already found against SettingItemView; the description text
        // only feeds the error message if the layout declares another type.
        target.night = Utils.castView(nightView, R.id.night, "field 'night'", SettingItemView.class);
        // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap
        // runs responseToNight once; the anonymous class keeps target reachable until unbind
        // detaches it.
        nightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToNight();
            }
        });

        // 清理缓存
        clearCacheView = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'responseToClearCache'");
        target.clearCache = Utils.castView(clearCacheView, R.id.clearCache, "field 'clearCache'", SettingItemView.class);
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToClearCache();
            }
        });

        // 显示设置
        showSetView = Utils.findRequiredView(source, R.id.showSet, "field 'showSet' and method 'responseToShowSet'");
        target.showSet = Utils.castView(showSetView, R.id.showSet, "field 'showSet'", SettingItemView.class);
        showSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToShowSet();
            }
        });

        // 行情刷新
        marketRefreshView = Utils.findRequiredView(source, R.id.market_refresh, "field 'market_refresh' and method 'responseToMarketRefresh'");
        target.market_refresh = Utils.castView(marketRefreshView, R.id.market_refresh, "field 'market_refresh'", SettingItemView.class);
        marketRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToMarketRefresh();
            }
        });

        // 版本
        versionView = Utils.findRequiredView(source, R.id.verision, "field 'verision' and method 'version'");
        target.verision = Utils.castView(versionView, R.id.verision, "field 'verision'", SettingItemView.class);
        versionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.version();
            }
        });

        // 开发者
        developerView = Utils.findRequiredView(source, R.id.developer, "field 'developer' and method 'responseToDeveloper'");
        target.developer = Utils.castView(developerView, R.id.developer, "field 'developer'", SettingItemView.class);
        developerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToDeveloper();
            }
        });

        // 反馈信息
        feedbackView = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'responseToFeedback'");
        target.feedback = Utils.castView(feedbackView, R.id.feedback, "field 'feedback'", SettingItemView.class);
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToFeedback();
            }
        });

        // 退出按钮
        target.logoutLine1 = Utils.findRequiredView(source, R.id.logout_line1, "field 'logoutLine1'");
        // The divider above is a plain View field, so it needs no cast; only the logout row itself
        // carries a handler.
        logoutView = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'responseToLogout'");
        target.logout = Utils.castView(logoutView, R.id.logout, "field 'logout'", SettingItemView.class);
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToLogout();
            }
        });

        // 推送按钮
        pushView = Utils.findRequiredView(source, R.id.push, "method 'responseToPush'");
        // This row has no activity field: the view is found only to attach the listener and kept
        // here so unbind can remove it.
        pushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToPush();
            }
        });

        // 推荐按钮
        recommendView = Utils.findRequiredView(source, R.id.recommand, "method 'responseToRecommend'");
        recommendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToRecommend();
            }
        });

        // 联系我们
        connectView = Utils.findRequiredView(source, R.id.connect, "method 'responseToConnect'");
        connectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToConnect();
            }
        });

        // 声明条款
        declearView = Utils.findRequiredView(source, R.id.declear, "method 'responseToDeclear'");
        declearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToDeclear();
            }
        });

        // 反馈帮助
        feedbackHelpView = Utils.findRequiredView(source, R.id.feedback_help, "method 'responseToFeedbackHelp'");
        feedbackHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToFeedbackHelp();
            }
        });

    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the resets below still reach
        // the activity.
        SettingActivity target = this.target;

        // A second unbind finds target already null and throws instead of touching views that were
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears every bound field so the activity no longer holds the views after unbinding.
        target.languageItemView = null;
        target.playVideo = null;
        target.download = null;
        target.wifi = null;

        target.night = null;
        target.clearCache = null;
        target.showSet = null;
        target.market_refresh = null;
        target.verision = null;
        target.developer = null;

        target.feedback = null;

        target.logoutLine1 = null;
        target.logout = null;

        // 夜间模式
        nightView.setOnClickListener(null);
        // Detaching the listener first drops the anonymous class that references the activity;
        // then the held view is released.
        nightView = null;

        // 清理缓存
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;

        // 显示设置
        showSetView.setOnClickListener(null);
        showSetView = null;

        // 行情刷新
        marketRefreshView.setOnClickListener(null);
        marketRefreshView = null;

        // 版本
        versionView.setOnClickListener(null);
        versionView = null;

        // 反馈信息
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        // 开发者
        developerView.setOnClickListener(null);
        developerView = null;

        // logout 按钮
        logoutView.setOnClickListener(null);
        logoutView = null;

        // push 按钮
        pushView.setOnClickListener(null);
        pushView = null;

        // 推荐按钮
        recommendView.setOnClickListener(null);
        recommendView = null;

        // 联系我们
        connectView.setOnClickListener(null);
        connectView = null;

        // 声明按钮
        declearView.setOnClickListener(null);
        declearView = null;

        // With this row, each of the thirteen listeners attached in the constructor has been
        // removed.
        feedbackHelpView.setOnClickListener(null);
        feedbackHelpView = null;

    }
}
