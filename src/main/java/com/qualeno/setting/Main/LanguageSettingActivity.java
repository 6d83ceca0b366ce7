/*
 * Lets the user pick follow-system, simplified Chinese or traditional Chinese, keeping the choice
 * in selectedLocale, where null means follow system. Row taps only change that field and redraw
 * the markers through refreshSettingTypes. Nothing is saved until the title bar's submit button
 * stores the language, posts LANGUAGE_CHANGED, finishes and calls toggleNightMode.
 */
package com.qualeno.setting.Main;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.Events;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

import java.util.Locale;

public class LanguageSettingActivity extends ActivityClickListener {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.followSystemIv)
    SettingItemView followSystemIv;
    @BindView(R2.id.simpleIv)
    SettingItemView simpleIv;
    @BindView(R2.id.twIv)
    SettingItemView twIv;

    /**
     * Pending choice, not yet saved. Leaving by back discards it.
     */
    private Locale selectedLocale;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_language;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Starts from the saved setting: null when following the system language, otherwise the
        // locale NightModeManager reports.
        selectedLocale = dayNightModeManager.isFollowingSystemLanguage() ? null : NightModeManager.getLocale();
        refreshSettingTypes();
        followSystemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = null;
                refreshSettingTypes();
            }
        });
        simpleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = Locale.SIMPLIFIED_CHINESE;
                refreshSettingTypes();
            }
        });
        twIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = Locale.TRADITIONAL_CHINESE;
                refreshSettingTypes();
            }
        });
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.setting_submit_text));
        titleBar.setRightBtn2OnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Follow-system is stored as an empty string, and a locale is stored by toString.
                // For example, Locale.TRADITIONAL_CHINESE gives zh_TW and
                // Locale.SIMPLIFIED_CHINESE gives zh_CN.
                String language = (selectedLocale == null) ? "" : selectedLocale.toString();
                dayNightModeManager.saveLanguage(language);
                com.richzjc.observer.EventCenter.getInstance().post(Events.LANGUAGE_CHANGED, new Object[]{""});
                // finish is called before toggleNightMode, so this screen is already closing when
                // the mode change runs.
                finish();
                dayNightModeManager.toggleNightMode();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Resets all three rows to TYPE_NONE, then marks one. Locales are compared by toString. Any
     * non-null locale other than traditional Chinese marks the simplified row, so a saved zh_CN,
     * or any other saved tag, shows simplified.
     */
    public void refreshSettingTypes() {
        followSystemIv.setSettingType(SettingItemView.TYPE_NONE);
        simpleIv.setSettingType(SettingItemView.TYPE_NONE);
        twIv.setSettingType(SettingItemView.TYPE_NONE);
        if (selectedLocale == null) {
            followSystemIv.setSettingType(SettingItemView.TYPE_SELECTED);
        } else if (TextUtils.equals(selectedLocale.toString(), Locale.TRADITIONAL_CHINESE.toString())) {
            twIv.setSettingType(SettingItemView.TYPE_SELECTED);
        } else {
            simpleIv.setSettingType(SettingItemView.TYPE_SELECTED);
        }
    }

}
