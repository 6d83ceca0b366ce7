package com.qualeno.setting.Main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.global.scroll.PlayVideoSetting;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.news.tinker.application.WallApplication;
import com.qualeno.setting.R;
import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Object[]> events = new ArrayList<>();
    private final Observer recorder = (key, args) -> events.add(new Object[]{key, args});

    @After
    public void tearDown() {
        EventCenter.getInstance().unregister(recorder);
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        NightModeManager.systemUiMode = -1;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private <T extends Activity> T open(String url) throws Exception {
        RouterUtils.open(url, app);
        return next();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String rightText(View row) {
        return ((TextView) row.findViewById(R.id.settingRightText)).getText().toString();
    }

    private String nextClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void settingsRowsSwitchesCacheAndLogout() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.1-debug";
        AccountManager.getInstance().saveAccount("token", "uid");
        SettingActivity a = open("app://router.example/setting");
        View root = a.getWindow().getDecorView();
        assertEquals("6.1-debug", rightText(a.verision));

        click(root, R.id.download_wifi);
        click(root, R.id.download_premium);
        click(root, R.id.playVideoBtn);
        assertTrue(AppSettings.isNoImageMode());
        assertTrue(PreferenceUtils.getBoolean("AllowDownload", false));
        assertFalse(PlayVideoSetting.isEnabled());

        File cached = new File(app.getCacheDir(), "c.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[1024 * 1024]);
        click(root, R.id.clearCache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cached.exists());
        assertEquals("0MB", rightText(a.clearCache));

        int[] rows = {R.id.languageItemView, R.id.night, R.id.declear, R.id.developer};
        String[] screens = {"LanguageSettingActivity", "NightSwitchActivity", "DeclearActivity", "DeveloperActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(root, rows[i]);
            assertTrue(nextClass().endsWith(screens[i]));
        }

        NightModeManager.saveNightMode(NightModeManager.MODE_NIGHT);
        EventCenter.getInstance().post(com.qualeno.helper.utils.event.EventKeys.NIGHT_MODE_CHANGED);
        assertEquals("夜间模式", rightText(a.night));

        assertEquals(View.VISIBLE, a.logout.getVisibility());
        click(root, R.id.logout);
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void developerAndLogoutRowsHiddenOnReleaseSignedOut() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.1";
        SettingActivity a = open("app://router.example/setting");
        assertEquals(View.GONE, a.developer.getVisibility());
        assertEquals(View.GONE, a.logout.getVisibility());
    }

    @Test
    public void languagePickerSavesPostsAndReappliesLocale() throws Exception {
        EventCenter.getInstance().register(recorder, com.qualeno.account.main.Manager.Events.LANGUAGE_CHANGED);
        SettingActivity settings = open("app://router.example/setting");
        click(settings.getWindow().getDecorView(), R.id.languageItemView);
        LanguageSettingActivity a = next();
        a.twIv.performClick();
        click(a.titleBar, R.id.rightBtn2);
        assertEquals("zh_TW", PreferenceUtils.getString("language", null));
        assertEquals(1, events.size());
        assertTrue(a.isFinishing());
        Activity top = com.qualeno.baseui.manager.ActivityStack.getInstance().getTopActivity();
        assertEquals(java.util.Locale.TRADITIONAL_CHINESE, top.getResources().getConfiguration().getLocales().get(0));

        LanguageSettingActivity again = start(LanguageSettingActivity.class, null);
        again.followSystemIv.performClick();
        click(again.titleBar, R.id.rightBtn2);
        assertEquals("", PreferenceUtils.getString("language", null));
    }

    @Test
    public void nightSwitchSavesTellsActivitiesAndFollowsSystem() throws Exception {
        EventCenter.getInstance().register(recorder, com.qualeno.helper.utils.event.EventKeys.NIGHT_MODE_CHANGED);
        NightModeManager.saveNightMode(NightModeManager.MODE_DAY);
        SettingActivity settings = open("app://router.example/setting");
        NightSwitchActivity a = open("wscn://qualeno.com/night/switch");
        pick(a, 2);
        assertEquals(NightModeManager.MODE_NIGHT, NightModeManager.getSavedNightMode());
        assertEquals("夜间模式", rightText(settings.night));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, settings.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(a.isFinishing());

        events.clear();
        pick(open("app://newsapp.example/night/switch"), 2);
        assertTrue(events.isEmpty());

        NightModeManager.saveNightMode(NightModeManager.MODE_FOLLOW_SYSTEM);
        Configuration day = new Configuration(app.getResources().getConfiguration());
        day.uiMode = Configuration.UI_MODE_NIGHT_NO;
        ((WallApplication) app).onConfigurationChanged(day);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, settings.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    private static void pick(NightSwitchActivity a, int row) {
        RecyclerView list = ((com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView) a.findViewById(R.id.ptrRecyclerView)).getCustomRecycleView();
        com.qualeno.baseui.ViewTestSupport.layout(a.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        click(a.getWindow().getDecorView(), R.id.rightBtn2);
    }
}
