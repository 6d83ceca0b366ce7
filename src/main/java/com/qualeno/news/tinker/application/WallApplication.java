/*
 * Boots the app through the Tinker loader, naming WallApplicationLike as the delegate, and keeps a
 * static reference to itself for getApplication, which stays null until onCreate runs. It gives
 * WebView a per-process data directory, and on configuration changes it records the system UI mode
 * and refreshes night mode across open activities when the saved mode follows the system.
 */
package com.qualeno.news.tinker.application;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.helper.utils.AppSettings;

public class WallApplication extends TinkerApplication {

    static WallApplication app;

    public WallApplication() {
        super(15, WallApplicationLike.class.getName(),
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate because WebView.setDataDirectorySuffix must be called before
        // any WebView is used in the process; failures are caught and printed.
        initWebView();
        super.onCreate();
        app = this;
    }

    private void initWebView() {
        try{
            String process = AppSettings.getProcessName(this);
            Log.i("WallApplication", process + ";" +getApplicationInfo().processName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(process);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static WallApplication getApplication() {
        return app;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("uiMode",""+newConfig.uiMode);
        NightModeManager.systemUiMode = newConfig.uiMode;
        if(NightModeManager.getSavedNightMode() == NightModeManager.MODE_FOLLOW_SYSTEM){
            int currentUiMode = NightModeManager.getCurrentUiMode();

            ActivityStack.getInstance().toggleNightModeAll();

            // Skins change only if the resolved mode differs from the one read before the toggle.
            if(currentUiMode != NightModeManager.resolveNightMode()){
                ActivityStack.getInstance().changeSkinAll();
            }
        }
    }
}
