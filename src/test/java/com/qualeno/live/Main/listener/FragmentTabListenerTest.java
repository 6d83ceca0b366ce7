/*
 * Checks that a FragmentTabListener built from a list of fragments calls refresh on each one that
 * implements Refreshable when a tab is selected. It also checks that plain fragments are skipped
 * and that reselecting the current tab refreshes nothing.
 */
package com.qualeno.live.Main.listener;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.qualeno.live.Main.Refreshable;
import com.qualeno.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabListenerTest {

    /**
     * Counts refresh calls, so the test can see how often the listener reached each fragment.
     */
    public static class CountingFragment extends Fragment implements Refreshable {
        int refreshed;

        @Override
        public void refresh() {
            refreshed++;
        }
    }

    @Test
    public void selectingATabRefreshesEveryRefreshableFragment() {
        // TabLayout needs the app theme to inflate, hence the ContextThemeWrapper around the
        // application.
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        tabs.addTab(tabs.newTab().setText("一"));
        tabs.addTab(tabs.newTab().setText("二"));
        CountingFragment first = new CountingFragment();
        CountingFragment second = new CountingFragment();
        // The plain Fragment in the middle does not implement Refreshable, so the listener has to
        // pass over it without failing.
        tabs.addOnTabSelectedListener(new FragmentTabListener(Arrays.asList(first, new Fragment(), second)));

        tabs.getTabAt(1).select();
        tabs.getTabAt(1).select();  // reselecting refreshes nothing

        // The first added tab is selected before the listener exists, so selecting tab 1 is the
        // only change; the second select is a reselection and leaves both counts at 1.
        assertEquals(1, first.refreshed);
        assertEquals(1, second.refreshed);
    }
}
