/*
 * Hosts a routed fragment inside an activity. It reads the route URL from EXTRA_ROUTE, asks
 * RouteRegistry for a new fragment, and puts that fragment into the container.
 */
package com.qualeno.global.router;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.global.R;

/**
 * Shows a Fragment route that RouterUtils opens: the fragment of the route's URL (EXTRA_ROUTE), with
 * the intent's extras (the route's parameters and the caller's bundle) as its arguments.
 */
public class FragmentRouteActivity extends ActivityClickListener {
    public static final String EXTRA_ROUTE = "fragment_route";

    @Override
    public int doGetContentViewId() {
        return R.layout.global_activity_fragment_route;
    }

    @Override
    public void doInitSubViews(View view) {
        Fragment fragment = RouteRegistry.getFragment(getIntent().getStringExtra(EXTRA_ROUTE));
        // Replaces the arguments getFragment already set from the route's parameters with all of
        // the intent's extras.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
