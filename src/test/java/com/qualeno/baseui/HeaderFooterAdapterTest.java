/*
 * Checks that HeaderFooterAdapter shows the wrapped adapter's rows followed by the added views. It
 * also checks that the adapter follows the wrapped adapter's change notices and views added or
 * removed while the list is shown. A three-span grid with HeaderSpanSizeLookup makes each added
 * view full width.
 */
package com.qualeno.baseui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.widget.headerfooter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.headerfooter.HeaderSpanSizeLookup;
import com.qualeno.news.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    private ActivityController<MainActivity> host;

    /**
     * The host leaves ActivityStack, which outlives a test.
     */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }


    @Test
    public void showsWrappedItemsThenAddedViewsAndFollowsChanges() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        list.setLayoutManager(layoutManager);
        ViewTestSupport.TextAdapter wrapped = new ViewTestSupport.TextAdapter();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        wrapped.setData(items);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(wrapped);
        HeaderSpanSizeLookup spanSizeLookup = new HeaderSpanSizeLookup(3);
        // The lookup is given the adapter so it can tell added views from wrapped rows.
        spanSizeLookup.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        list.setAdapter(adapter);
        TextView first = new TextView(activity);
        first.setText("first");
        TextView second = new TextView(activity);
        second.setText("second");
        adapter.addHeaderView(first);
        adapter.addHeaderView(second);
        activity.setContentView(list);
        ViewTestSupport.layout(list);
        // The added views come after the wrapped rows: positions 0 and 1 hold a and b, 2 holds
        // first and 3 holds second.
        assertEquals(Arrays.asList("a", "b", "first", "second"), ViewTestSupport.texts(list));
        // Position 3, second, takes all three spans.
        assertEquals(3, spanSizeLookup.getSpanSize(3));

        adapter.removeHeaderView(second);
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("a", "b", "first"), ViewTestSupport.texts(list));

        // Changing the list given to setData and then notifying shows the new text, so the test
        // relies on the adapter keeping that list.
        items.set(1, "B");
        wrapped.notifyItemChanged(1);
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("a", "B", "first"), ViewTestSupport.texts(list));

        wrapped.setData(Arrays.asList("c", "d", "e"));
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("c", "d", "e", "first"), ViewTestSupport.texts(list));

        // a move in the wrapped adapter and a header added to a shown list
        Collections.rotate(wrapped.getData(), 1);
        // Rotating [c, d, e] by one gives [e, c, d], which matches moving position 2 to 0.
        wrapped.notifyItemMoved(2, 0);
        adapter.addHeaderView(second);
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("e", "c", "d", "first", "second"), ViewTestSupport.texts(list));
        // the first of two headers redrawn
        adapter.notifyItemChanged(3);
        ViewTestSupport.layout(list);
        // Position 3, right after the three rows, holds first; redrawing it leaves the texts
        // unchanged.
        assertEquals(Arrays.asList("e", "c", "d", "first", "second"), ViewTestSupport.texts(list));
    }
}
