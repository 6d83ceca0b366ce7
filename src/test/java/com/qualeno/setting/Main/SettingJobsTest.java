/*
 * Robolectric tests that drive the settings screens through the router and real activities,
 * checking preferences, started intents, toasts, dialogs and EventCenter events. open hands a URL
 * to RouterUtils, takes the intent that this started from the shadow application, and launches the
 * class the intent names through start. start records every controller in hosts so that tearDown
 * can pause, stop and destroy it. The recorder observer is registered by each test for one event
 * key, and it collects every argument array into events. Clicks always drain the main looper, so
 * the work they post has run before the assertions.
 */
package com.qualeno.setting.Main;

import static org.junit.Assert.*;
import static android.content.res.Configuration.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualeno.account.main.Manager.*;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.manager.*;
import com.qualeno.data.table.ArticleHistoryRealmEntity;
import com.qualeno.global.dialog.FontDialogFragment;
import com.qualeno.global.scroll.PlayVideoSetting;
import com.qualeno.helper.utils.*;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.news.tinker.application.WallApplication;
import com.qualeno.setting.R;
import com.qualeno.webview.Main.WebPageActivity;
import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Router URL that opens SettingActivity, as the cast in settingsScreen relies on.
     */
    private static final String SETTINGS = "app://router.example/setting";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> hosts = new ArrayList<>();
    /**
     * Each event's argument array, in the order received; the key is dropped because each test
     * listens to one key.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final Observer recorder = (key, args) -> events.add(args);

    @After
    public void tearDown() {
        EventCenter.getInstance().unregister(recorder);
        for (ActivityController<?> c : hosts) c.pause().stop().destroy();
        // systemUiMode is static and outlives the test, so it is put back to -1.
        NightModeManager.systemUiMode = -1;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, resume and visible in turn before the looper is drained.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        hosts.add(c);
        idle();
        return c.get();
    }

    /**
     * Robolectric records started activities without launching them, so the recorded intent is
     * built by hand; if the router started nothing, getNextStartedActivity gives null and this
     * throws.
     */
    private <T extends Activity> T open(String url) throws Exception {
        RouterUtils.open(url, app);
        Intent in = shadowOf(app).getNextStartedActivity();
        return start((Class<T>) Class.forName(in.getComponent().getClassName()), in);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static String rightText(View row) {
        return ((TextView) row.findViewById(R.id.settingRightText)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call uses up one started
     * activity.
     */
    private String nextClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void settingsScreen() throws Exception {
        // A saved account makes the screen logged in, which the logout step below depends on.
        AccountManager.getInstance().saveAccount("token", "uid");
        // The version row reads the package's versionName, so the shadow package info is edited
        // before the screen opens.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.1-debug";
        SettingActivity a = open(SETTINGS);
        assertEquals("6.1-debug", rightText(a.verision));
        click(a, R.id.download_wifi);
        click(a, R.id.download_premium);
        click(a, R.id.playVideoBtn);
        // Both switches should have been turned on and the video autoplay switched off by the
        // three clicks above.
        assertTrue(AppSettings.isNoImageMode() && PreferenceUtils.getBoolean("AllowDownload", false));
        assertFalse(PlayVideoSetting.isEnabled());
        // A file in the cache dir shows that confirming the dialog really deletes files.
        File cached = new File(app.getCacheDir(), "c.bin");
        assertTrue(cached.createNewFile());
        click(a, R.id.clearCache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cached.exists());
        assertEquals("0MB", rightText(a.clearCache));
        // rows and screens pair up by index: each row click must start an activity named after its
        // screen plus "Activity".
        int[] rows = {R.id.languageItemView, R.id.night, R.id.declear, R.id.developer};
        String[] screens = {"LanguageSetting", "NightSwitch", "Declear", "Developer"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertTrue(nextClass().endsWith(screens[i] + "Activity"));
        }
        click(a, R.id.logout);
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // without the sign-out's event the countdown runs its 30 ticks of 100 ms
        SettingActivity b = open(SETTINGS);
        // 300 ms covers only about 3 of the 30 ticks, so the screen must still be open afterwards.
        b.startLogoutCountdown();
        Thread.sleep(300);
        idle();
        assertFalse(b.isFinishing());
    }

    @Test
    public void languageScreen() throws Exception {
        // Only LANGUAGE_CHANGED is recorded, so the count below counts language saves.
        EventCenter.getInstance().register(recorder, Events.LANGUAGE_CHANGED);
        SettingActivity s = open(SETTINGS);
        assertFalse(s.developer.isShown() || s.logout.isShown());
        click(s, R.id.languageItemView);
        // The row click only records an intent, which is then launched here.
        LanguageSettingActivity a = start(LanguageSettingActivity.class, shadowOf(app).getNextStartedActivity());
        a.twIv.performClick();
        // rightBtn2 on the title bar saves the choice, giving "zh_TW" in prefs, exactly one event
        // and a zh_TW locale on the top activity.
        click(a.titleBar, R.id.rightBtn2);
        assertEquals("zh_TW", PreferenceUtils.getString("language", null));
        assertEquals(1, events.size());
        assertEquals(Locale.TRADITIONAL_CHINESE, ActivityStack.getInstance().getTopActivity().getResources().getConfiguration().getLocales().get(0));
        a = start(LanguageSettingActivity.class, null);
        a.followSystemIv.performClick();
        click(a.titleBar, R.id.rightBtn2);
        // Following the system is stored as an empty string rather than as a locale tag.
        assertEquals("", PreferenceUtils.getString("language", null));
    }

    @Test
    public void nightModeScreen() throws Exception {
        EventCenter.getInstance().register(recorder, EventKeys.NIGHT_MODE_CHANGED);
        NightModeManager.saveNightMode(NightModeManager.MODE_DAY);
        SettingActivity s = open(SETTINGS);
        // This second URL scheme also resolves to NightSwitchActivity.
        NightSwitchActivity a = open("wscn://qualeno.com/night/switch");
        pick(a, 2);
        assertEquals(2, NightModeManager.getSavedNightMode());
        // s stays open behind the switch screen, so its row label and configuration must update in
        // place.
        assertEquals("夜间模式", rightText(s.night));
        assertEquals(UI_MODE_NIGHT_YES, nightBits(s));
        assertTrue(a.isFinishing());
        events.clear();
        // Picking mode 2 again through the other host changes nothing, and no event is sent.
        pick(open("app://newsapp.example/night/switch"), 2);
        assertTrue(events.isEmpty());
        NightModeManager.saveNightMode(NightModeManager.MODE_FOLLOW_SYSTEM);
        Configuration day = new Configuration();
        day.uiMode = UI_MODE_NIGHT_NO;
        ((WallApplication) app).onConfigurationChanged(day);
        assertEquals(UI_MODE_NIGHT_NO, nightBits(s));
    }

    private static int nightBits(Activity a) {
        return a.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK;
    }

    private static void pick(NightSwitchActivity a, int row) {
        // The RecyclerView has view holders only after a layout pass, so the decor view is laid
        // out before the row is found by position.
        com.qualeno.baseui.ViewTestSupport.layout(a.getWindow().getDecorView());
        ((PullToRefreshSwipeRecyclerView) a.findViewById(R.id.ptrRecyclerView)).getCustomRecycleView()
                .findViewHolderForAdapterPosition(row).itemView.performClick();
        click(a, R.id.rightBtn2);
    }

    @Test
    public void declarationsScreen() throws Exception {
        DeclearActivity a = start(DeclearActivity.class, null);
        click(a, R.id.welcome);
        // The welcome row routes inside the app and carries its target in the "url" extra.
        assertEquals("wscn://qualeno.com/guide", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        // clause and what_about open an external ACTION_VIEW on a string resource URL, unlike
        // privacy, which stays in WebPageActivity.
        int[] ids = {R.id.clause, R.id.what_about};
        String[] urls = {app.getString(R.string.account_user_account_aggreement_url), app.getString(R.string.setting_copyright_declaration_url)};
        for (int i = 0; i < 2; i++) {
            click(a, ids[i]);
            Intent in = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, in.getAction());
            assertEquals(urls[i], in.getDataString());
        }
        click(a, R.id.privacy);
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("file:///android_asset/medusa_user_privacy.html", in.getStringExtra("url"));
        WebPageActivity page = start(WebPageActivity.class, in);
        // Launching the privacy intent must load exactly its "url" extra into pageWebView.
        assertEquals(in.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.pageWebView)).getLastLoadedUrl());
    }

    @Test
    public void developerScreen() throws Exception {
        AccountManager.getInstance().saveAccount("tok", "u");
        // One history row gives the realm clear button something to delete.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealm(new ArticleHistoryRealmEntity()));
        DeveloperActivity a = start(DeveloperActivity.class, null);
        // The environment cycles through 0, 1, 2; from state 2 the next is (2 + 1) % 3 = 0, whose
        // label is "测试环境".
        int state = (a.environmentSwitch.getState() + 1) % 3;
        click(a.devModeSwitch, R.id.devModeSwitch);
        assertEquals(state, PreferenceUtils.getInt("Environment", -1));
        assertEquals(new String[]{"测试环境", "预发布环境", "线上环境"}[state], a.devModeTv.getText().toString());
        click(a.userToken, R.id.userToken);
        // The saved token "tok" must be on the clipboard after the userToken click.
        assertEquals("tok", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        click(a.btn, R.id.btn_realm);
        // The clear is not assumed to finish inside the click, so the table is polled up to 100
        // times every 10 ms, about one second.
        for (int n = 0; n < 100 && tableSize() > 0; n++) Thread.sleep(10);
        assertEquals(0, tableSize());
        a.packageName.setText("com.demo");
        click(a, R.id.signBtn);
        // Expected text: the package name, a newline, then 32 lowercase hex digits.
        assertTrue(a.packageSignature.getText().toString().matches("com\\.demo.*\\n[0-9a-f]{32}"));
    }

    private static int tableSize() {
        return Realm.getDefaultInstance().where(ArticleHistoryRealmEntity.class).findAll().size();
    }

    @Test
    public void fontSheet() throws Exception {
        EventCenter.getInstance().register(recorder, EventKeys.FONT_SIZE_CHANGED);
        FontDialogFragment f = new FontDialogFragment();
        f.show(start(ShowModeActivity.class, null).getSupportFragmentManager(), null);
        idle();
        View root = f.getView();
        ((ViewGroup) root.findViewById(R.id.font)).getChildAt(4).performClick();
        assertEquals(NightModeManager.getNightModeLabel(), rightText(root.findViewById(R.id.nightMode)));
        click(root, R.id.nightMode);
        assertTrue(nextClass().endsWith("NightSwitchActivity"));
        // The size picked before cancel is kept and announced as [17, 4].
        click(root, R.id.cancel);
        assertEquals(17, AppSettings.getFont());
        assertArrayEquals(new Object[]{17, 4}, events.get(0));
    }
}
