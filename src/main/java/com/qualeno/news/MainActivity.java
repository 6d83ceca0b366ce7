/*
 * Builds the tab bar from TABS and, on each selection, shows the fragment registered for that
 * tab's route in the main container. Fragments stay in the fragment manager, tagged with their
 * route. Each is therefore created once and afterwards only hidden and shown.
 */
package com.qualeno.news;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.global.router.RouteRegistry;

/**
 * The launcher: hosts the app's top-level screens, one tab each, each shown by its route.
 */
public class MainActivity extends ActivityClickListener {
    /**
     * Title and route of each tab.
     */
    static final String[][] TABS = {
            {"资讯", "wscn://qualeno.com/news"},
            {"会员", "wscn://qualeno.com/premium"},
            {"我的", "wscn://qualeno.com/user"},
    };

    @Override
    public int doGetContentViewId() {
        return R.layout.main_activity;
    }

    @Override
    public void doInitSubViews(View view) {
        TabLayout tabLayout = view.findViewById(R.id.main_tabs);
        // The listener is added before the tabs. TabLayout selects the first tab added on its own,
        // so that first addTab already shows the news fragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes TABS because tabs are added in TABS order; position 0
                // gives the news route.
                showTab(TABS[tab.getPosition()][1]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String[] tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab[0]));
        }
    }

    /**
     * Shows the tab's fragment, created from its route the first time, and hides the others.
     */
    private void showTab(String route) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden, including the one about to be shown; show() later in the same
        // transaction reverses that for it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.hide(fragment);
        }
        // The route doubles as the tag, so finding a fragment under it means this tab was opened
        // before.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(route);
        if (fragment == null) {
            fragment = RouteRegistry.getFragment(route);
            // A route with no registered fragment adds nothing, and since all fragments were
            // hidden, the container then shows none.
            if (fragment != null) {
                transaction.add(R.id.main_container, fragment, route);
            }
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change before returning, so a quick second switch finds the new
        // fragment by its tag and does not add a duplicate.
        transaction.commitNow();
    }
}
