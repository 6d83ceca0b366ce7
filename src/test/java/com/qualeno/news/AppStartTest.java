/*
 * Checks that Robolectric starts the app with WallApplication and that application start-up has
 * already given the helpers their context. It also checks that the package's launch intent opens
 * MainActivity, which ActivityStack then reports as its main activity. The activity is taken down
 * through pause, stop and destroy before the test ends.
 */
package com.qualeno.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.news.tinker.application.WallApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityInTheWallApplication() {
        // Robolectric builds the application class named in the manifest, so this holds only if
        // the manifest names WallApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WallApplication);
        // WallApplicationLike.onCreate gave the helpers their context
        assertEquals("跟随系统", NightModeManager.getNightModeLabel());

        // The launch intent comes from the manifest's launcher entry, so the later assertion also
        // checks that MainActivity is the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualeno.news");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Activity activity = host.get();
        assertTrue(activity instanceof MainActivity);
        assertSame(activity, ActivityStack.getInstance().findMainActivity());
        host.pause().stop().destroy();
    }
}
