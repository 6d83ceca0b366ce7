package com.qualeno.news;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.qualeno.baseui.base.ActivityClickListener;

/**
 * The launcher: hosts the app's top-level screens, one tab each.
 */
public class MainActivity extends ActivityClickListener {
    private TabLayout tabLayout;

    @Override
    public int doGetContentViewId() {
        return R.layout.main_activity;
    }

    @Override
    public void doInitSubViews(View view) {
        tabLayout = view.findViewById(R.id.main_tabs);
    }
}
