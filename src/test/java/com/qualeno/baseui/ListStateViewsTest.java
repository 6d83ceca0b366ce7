/*
 * Checks the state views of BasePresenterListFragment: loading at first, the empty text for an
 * empty list, and distinct error views for 404, 500 and no network. It also checks a retry on
 * click, and rows with a load-more footer once data arrive. ListPage supplies a plain presenter
 * and a text adapter, sets the empty text and counts retries.
 */
package com.qualeno.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BasePresenterListFragment;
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

@RunWith(RobolectricTestRunner.class)
public class ListStateViewsTest {
    private ActivityController<MainActivity> host;

    /**
     * The host leaves ActivityStack, which outlives a test.
     */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }


    public static class ListPage extends BasePresenterListFragment<BasePresenter<Object>, String> {
        int retries;

        @Override
        protected BasePresenter doGetPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public BaseRecycleAdapter doInitAdapter() {
            return new ViewTestSupport.TextAdapter();
        }

        @Override
        public void doInitSubViews(View view) {
            super.doInitSubViews(view);
            // The text checked for an empty list.
            recycleView.setEmptyTv("还没有内容");
            // Each retry click increments retries.
            viewManager.setRetryListener(v -> retries++);
        }

        @Override
        public void onLoadMore(int page) {
        }
    }

    private static int imageOf(View state) {
        // Reads the resource id the state image's drawable was created from, so the test can tell
        // which error picture is shown.
        return shadowOf(((ImageView) state.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsLoadingEmptyAndErrorViews() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        ListPage page = new ListPage();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        View list = page.getView();

        ViewTestSupport.layout(list);
        assertEquals(Collections.singletonList("加载中…"), ViewTestSupport.texts(list));

        // An empty list swaps the loading view for the empty text.
        page.setData(new ArrayList<>(), false);
        ViewTestSupport.layout(list);
        assertEquals(Collections.singletonList("还没有内容"), ViewTestSupport.texts(list));

        page.onResponseError(404);
        ViewTestSupport.layout(list);
        // A 404 shows only its code as text.
        assertEquals(Collections.singletonList("404"), ViewTestSupport.texts(list));
        assertEquals(R.drawable.error_404, imageOf(list));

        page.onResponseError(500);
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("OOPS!", "页面出了点问题，请稍后再试"), ViewTestSupport.texts(list));
        assertEquals(R.drawable.load_error, imageOf(list));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, error 0 shows the no-network view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.onResponseError(0);
        ViewTestSupport.layout(list);
        assertEquals(Arrays.asList("无网络", "请点击界面重新加载"), ViewTestSupport.texts(list));
        assertEquals(R.drawable.network_error, imageOf(list));
        // a click on the error view retries
        assertTrue(((View) list.findViewById(R.id.image).getParent()).performClick());
        // performClick on the image's parent returns true only with a listener set, and that
        // listener ran the retry once.
        assertEquals(1, page.retries);

        page.setData(Arrays.asList("a", "b"), false);
        ViewTestSupport.layout(list);
        // With rows present, the list adds the load-more footer text below them.
        assertEquals(Arrays.asList("a", "b", "正在加载更多…"), ViewTestSupport.texts(list));
    }
}
