/*
 * Checks that ScrollListener posts the list's total scroll offset through EventCenter under
 * SCROLL_OFFSET, and only when a scroll ends beyond one screen height. An observer collects each
 * post's arguments and is unregistered after the test.
 */
package com.qualeno.global.scroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;

import org.junit.After;
import org.junit.Test;
import com.qualeno.baseui.ViewTestSupport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollListenerTest {
    private final List<Object[]> posted = new ArrayList<>();
    private final Observer observer = (key, args) -> posted.add(args);

    @After
    public void unregister() {
        EventCenter.getInstance().unregister(observer);
    }

    @Test
    public void postsTheOffsetWhenAScrollEndsPastOneScreenHeight() {
        // Created first so the list becomes the content before the activity is started and shown,
        // which gives the list a size.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        // 200 rows leave room to scroll one and a half screens.
        list.setAdapter(new ViewTestSupport.RowsAdapter(200));
        controller.get().setContentView(list);
        controller.start().resume().visible();
        list.addOnScrollListener(new ScrollListener());
        EventCenter.getInstance().register(observer, EventKeys.SCROLL_OFFSET);
        int screen = DensityUtils.getScreenHeight();

        list.smoothScrollBy(0, screen / 2);
        // Three seconds let the smooth scroll finish and settle, which ends the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Half a screen is below the threshold, so nothing is posted.
        assertTrue(posted.isEmpty());

        list.smoothScrollBy(0, screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, posted.size());
        // The posted offset is the total of both scrolls: on a 1920 px screen, 960 plus 1920 gives
        // 2880.
        assertArrayEquals(new Object[]{screen / 2 + screen}, posted.get(0));
    }

}
