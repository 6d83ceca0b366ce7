/*
 * Opens MainActivity under Robolectric with a MockWebServer as the API base and checks
 * NewsMainFragment, the news tab found by its route tag. Each test queues its channel reply before
 * the activity is built, because the fragment asks for /apiv1/content/channels while it starts.
 * That reply either produces tabs with a pager of route-built pages, or shows an error view that
 * reloads on click. Further tests cover the recommend tab's red dot and analytics, the login-gated
 * channel editor and its POST sync, the search route, and how refresh and loading calls reach the
 * current page.
 */
package com.qualeno.newsmain.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.ViewTestSupport;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BasePresenterListFragment;
import com.qualeno.baseui.base.Loadable;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.router.RouteRegistry;
import com.qualeno.global.scroll.RecommendBadgeHelper;
import com.qualeno.news.MainActivity;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.NewsListFragment;
import com.qualeno.rpc.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {
    /**
     * Three channels, of which only the first two are marked selected, so the news tab is expected
     * to show two tabs and leave 汽车 for the editor.
     */
    private static final String CHANNELS = "{\"code\":200,\"data\":["
            + "{\"key\":\"global\",\"display_name\":\"要闻\",\"uri\":\"https://qualeno.com/news\",\"selected\":true},"
            + "{\"key\":\"recommend\",\"display_name\":\"推荐\",\"uri\":\"https://qualeno.com/recommendations\",\"selected\":true},"
            + "{\"key\":\"car\",\"display_name\":\"汽车\",\"uri\":\"https://qualeno.com/car\"}]}";
    /**
     * A reply whose code is 500 is treated as a failed load, which shows the error view.
     */
    private static final String FAILED = "{\"code\":500,\"message\":\"busy\"}";

    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private NewsMainFragment news;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Pointing ApiConfig at the mock server before the activity is built makes every API call
        // in these tests hit the queued replies.
        ApiConfig.BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce end
        // The activity is torn down before the server shuts down, so pending calls still reach a
        // live server.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Queues a single reply, so any later request in a test needs its own enqueue first.
     */
    private void openNewsTab(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        news = (NewsMainFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("wscn://qualeno.com/news");
        assertEquals("/apiv1/content/channels", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The wait ends on either outcome, tabs or error, so the same helper serves the success
        // and failure tests.
        await(() -> news.mViewPager.getAdapter() != null || error().getVisibility() == View.VISIBLE);
    }

    private View error() {
        return news.getView().findViewById(R.id.news_main_error);
    }

    private static void await(BooleanSupplier done) {
        // waitOnMain reports whether the condition became true, and a timeout fails the test here
        // instead of letting later assertions run on stale state.
        assertTrue(ViewTestSupport.waitOnMain(done));
    }

    /**
     * Reaches pages through the pager adapter's getItem, since the tests check the class and
     * fields of the page at each position.
     */
    private Fragment page(int i) {
        return ((FragmentStatePagerAdapter) news.mViewPager.getAdapter()).getItem(i);
    }

    private List<String> tabs() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.mTabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(news.mTabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void channelsShowAsTabsOverPagesMadeFromTheirRoutes() throws Exception {
        openNewsTab(CHANNELS);

        // Only the two selected channels become tabs, in reply order.
        assertEquals(List.of("要闻", "推荐"), tabs());
        assertTrue(page(0) instanceof NewsListFragment);
        // The recommendations route maps to RecommendationsFragment, while the news route gives a
        // NewsListFragment.
        assertTrue(page(1) instanceof RecommendationsFragment);
        assertEquals(0, news.mViewPager.getCurrentItem());
        assertEquals(View.GONE, error().getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorViewWhichReloads() throws Exception {
        openNewsTab(FAILED);
        assertEquals(View.VISIBLE, error().getVisibility());

        // The next reply is queued before the click, because clicking the error view sends a new
        // channels request straight away.
        server.enqueue(new MockResponse().setBody(CHANNELS));
        error().performClick();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        await(() -> news.mTabLayout.getTabCount() == 2);
        assertEquals(View.GONE, error().getVisibility());
    }

    @Test
    public void switchingPagesRecordsEventsAndOpeningRecommendClearsItsDot() throws Exception {
        openNewsTab(CHANNELS);
        // The red dot lives in the custom view of the 推荐 tab at position 1, and is visible before
        // that tab is opened.
        View dot = news.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_red);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Switching pages must hide the dot, clear the badge flag, and log both the channel event
        // and news_recommend.
        news.mViewPager.setCurrentItem(1);

        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(RecommendBadgeHelper.shouldShowRecommendBadge());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        assertTrue(events.toString(), events.containsAll(List.of("Channels components / 推荐", "news_recommend")));
    }

    @Test
    public void channelEditorNeedsLoginAndItsChangeUpdatesTabsAndSyncs() throws Exception {
        // Routing the login URL to a plain Activity lets the started intent be captured and its
        // url extra read.
        RouteRegistry.register(AccountManager.LOGIN_URL, Activity.class);
        openNewsTab(CHANNELS);
        // With no saved account, the channel button starts the login route instead of showing the
        // editor.
        news.imgChannel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountManager.LOGIN_URL, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("url"));
        assertNull(dialog());

        AccountManager.getInstance().saveAccount("token", "7");
        news.imgChannel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelDialogFragment dialog = dialog();
        // The editor receives the currently selected channels as a parcelable list, starting with
        // global.
        assertEquals("global", ((ChannelItemEntity) dialog.getArguments()
                .getParcelableArrayList("selected").get(0)).key);
        // The channel button stays selected while the editor is open and is cleared once it
        // closes.
        assertTrue(news.imgChannel.isSelected());
        RecyclerView unselected = dialog.getDialog().findViewById(R.id.channel_unselected);
        // The unselected list needs a layout pass before it has child views to click; its first
        // child is 汽车.
        ViewTestSupport.layout(unselected);
        unselected.getChildAt(0).performClick();
        // Queued before closing, because closing the editor with a change posts the sync; the
        // failed reply should end in a toast.
        server.enqueue(new MockResponse().setBody(FAILED));
        dialog.getDialog().findViewById(R.id.channel_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tabs take the edit even though the sync fails, so they are updated locally, not from
        // the server reply.
        assertEquals(List.of("要闻", "推荐", "汽车"), tabs());
        assertFalse(news.imgChannel.isSelected());
        RecordedRequest sync = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sync.getMethod());
        // Keys are sent as one comma-joined form field in tab order; %2C is the encoded comma.
        assertEquals("keys=global%2Crecommend%2Ccar", sync.getBody().readUtf8());
        await(() -> "频道同步失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns null when no editor is attached, which the login case relies on.
     */
    private ChannelDialogFragment dialog() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelDialogFragment) {
                return (ChannelDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void searchButtonOpensTheSearchRoute() throws Exception {
        // Registering the search route to a plain Activity lets its intent be captured.
        RouteRegistry.register("wscn://qualeno.com/search", Activity.class);
        openNewsTab(CHANNELS);
        news.getView().findViewById(R.id.iconView).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The search button passes "keyword" as the q extra.
        assertEquals("keyword", intent.getStringExtra("q"));
    }

    @Test
    public void refreshAndLoadingReachTheCurrentPageWhenItTakesThem() throws Exception {
        // Channel uris are resolved through RouteRegistry, so these test routes make the pager
        // build ListPage and LoadablePage.
        RouteRegistry.register("test/list", ListPage.class);
        RouteRegistry.register("test/loadable", LoadablePage.class);
        openNewsTab("{\"code\":200,\"data\":["
                + "{\"key\":\"a\",\"display_name\":\"A\",\"uri\":\"test/list\",\"selected\":true},"
                + "{\"key\":\"b\",\"display_name\":\"B\",\"uri\":\"test/loadable\",\"selected\":true}]}");

        // Refresh goes to page 0 while it is current; then page 1 becomes current and receives
        // setLoading, so each call reaches only the page showing at that moment.
        news.onRefresh();
        news.mViewPager.setCurrentItem(1);
        news.setLoading(true);

        assertEquals(1, ((ListPage) page(0)).refreshes);
        assertTrue(((LoadablePage) page(1)).loading);
    }

    /**
     * List page with no presenter that only counts onRefresh calls.
     */
    public static class ListPage extends BasePresenterListFragment<BasePresenter, String> {
        int refreshes;

        @Override
        protected BasePresenter doGetPresenter() {
            return null;
        }

        @Override
        public BaseRecycleAdapter doInitAdapter() {
            return new ViewTestSupport.TextAdapter();
        }

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore(int loadState) {
        }
    }

    /**
     * Page implementing Loadable that records the last setLoading value; it borrows the channel
     * layout only to have content to inflate.
     */
    public static class LoadablePage extends BaseFragment implements Loadable {
        boolean loading;

        @Override
        public int doGetContentViewId() {
            return R.layout.news_fragment_channel;
        }

        @Override
        public void setLoading(boolean load) {
            loading = load;
        }
    }
}
