/*
 * Checks that TabSyncListener keeps a TabLayout and a RecyclerView in step. Selecting a tab
 * scrolls the list so that the section's first row sits at the given top offset. Dragging the list
 * selects the tab whose section lies under that offset, without moving the list again. Sections
 * start at rows 0, 5 and 30 of a 50-row list, and the offset is 40 px.
 */
package com.qualeno.global.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qualeno.news.R;

import org.junit.Test;
import com.qualeno.baseui.ViewTestSupport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabSyncListenerTest {

    @Test
    public void tabScrollsListToSectionAndDragSelectsTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TabLayout is built in the app theme because it rejects a context without an
        // AppCompat-based theme.
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        TabLayout tabs = new TabLayout(themed);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ViewTestSupport.RowsAdapter(50));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        for (String title : Arrays.asList("A", "B", "C")) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        List<Integer> offsets = new ArrayList<>(Arrays.asList(0, 5, 30));
        tabs.addOnTabSelectedListener(new TabSyncListener(offsets, tabs, list, 40));
        idle();

        tabs.getTabAt(2).select();
        idle();
        View top = list.findChildViewUnder(0, 40);
        assertEquals(30, list.getChildAdapterPosition(top));
        // Row 30, the first row of section C, lands with its top exactly on the 40 px line.
        assertEquals(40, top.getTop());

        // two drags of 350px (the first 8px are touch slop) put row 7, in section B, under the line
        tabs.getTabAt(0).select();
        idle();
        drag(list);
        drag(list);
        // Row 7 lies between the section starts 5 and 30, so tab B is selected.
        assertEquals(1, tabs.getSelectedTabPosition());
        // the tab picked by the scroll does not move the list
        assertEquals(7, list.getChildAdapterPosition(list.findChildViewUnder(0, 40)));
    }

    private static void drag(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Touches down near the bottom, moves 10 px to pass the slop, then moves far upward to
        // scroll the content.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 390, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 380, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 32, 0));
        // Ending with CANCEL rather than UP gives no fling, so the list stops exactly where the
        // drag left it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_CANCEL, 10, 32, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
