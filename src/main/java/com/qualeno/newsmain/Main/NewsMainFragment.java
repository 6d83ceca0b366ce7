/*
 * Hosts the news home screen: a tab strip over a view pager of channel fragments, plus a search
 * button and a channel-edit button. On init the presenter loads channels, and they come back
 * through onChannelsLoaded. There ChannelManager turns them into titles, fragments and a start
 * position that configure the pager adapter. Edits from the channel dialog are passed to the
 * presenter's updateChannels. Selecting a page logs analytics, clears the recommend badge and
 * resets scroll listeners, while refresh and loading state are forwarded to the current page's
 * fragment.
 */
package com.qualeno.newsmain.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.kronos.router.fragment.FragmentRouter;
import com.kronos.router.fragment.SubFragmentRouters;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BasePresenterFragment;
import com.qualeno.baseui.base.BasePresenterListFragment;
import com.qualeno.baseui.base.Loadable;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.scroll.RecommendBadgeHelper;
import com.qualeno.global.scroll.ScrollListener;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.Analytics;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.helper.utils.text.TextFormatUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.newsmain.Main.channel.ChannelManager;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.presenter.NewsMainPresenter;
import com.qualeno.newsmain.Main.view.NewsMainView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.widget.NewsNavibarView;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/news")
@SubFragmentRouters(
        fragmentType = 2,
        filedName = "fragments",
        widgetIdName = "vp_news_main"
)
public class NewsMainFragment extends BasePresenterFragment implements ViewPager
        .OnPageChangeListener, Loadable, NewsMainView {

    @BindView(R2.id.imgChannel)
    NewsNavibarView imgChannel;
    @BindView(R2.id.vp_news_main)
    ViewPager mViewPager;
    @BindView(R2.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * channelManager is created in doInitSubViews and must exist before channels arrive.
     * channelDialog is created once and reused. customTabView is non-null once the recommend tab
     * has been customized, which stops the badge from being set up twice.
     */
    private ChannelManager channelManager;
    private ChannelDialogFragment channelDialog;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    private View customTabView;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_main;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The top padding equals the status bar height so the tabs sit below the bar.
        rootView.setPadding(0, AppSettings.getStatusBarHeight(getContext()), 0 ,0);
        channelManager = new ChannelManager(rootView);
        mViewPager.addOnPageChangeListener(this);
    }

    protected NewsMainPresenter createPresenter() {
        return new NewsMainPresenter();
    }

    @Override
    public void doInitData() {
        // The cast assumes the presenter is a NewsMainPresenter, so an override of createPresenter
        // has to return one.
        super.doInitData();
        ((NewsMainPresenter) mPresenter).loadChannels();
    }

    @Override
    public void onChannelsLoaded(List<ChannelItemEntity> total) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        }
        // setChannels returns the page to open. A negative value leaves the pager unconfigured,
        // but the badge check below still runs. The adapter receives a copy of the fragment list.
        final int pos = channelManager.setChannels(total);
        if (pos >= 0) {
            pagerAdapter.configData(channelManager.getTitles(), new ArrayList<>(channelManager.getFragments()));
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setCurrentItem(pos);
        }
        showRecommendBadge(total);
    }

    /**
     * Runs at most once per fragment instance and only when the helper allows it. It finds the tab
     * whose channel key is "recommend" and replaces it with a custom view that shows the title and
     * a visible red dot. The index in total is assumed to match both the tab index and the titles
     * index.
     */
    private void showRecommendBadge(List<ChannelItemEntity> total) {
        //只显示最新资讯的红点
        if (customTabView == null && RecommendBadgeHelper.shouldShowRecommendBadge()) {
            for (int i = 0; i < total.size(); i++) {
                if (TextUtils.equals("recommend", total.get(i).key)) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                    tab.setCustomView(R.layout.news_main_tab_custom);
                    customTabView = tab.getCustomView();
                    TextView tv_tab_title = customTabView.findViewById(R.id.tv_tab_title);
                    tv_tab_title.setText(channelManager.getTitles().get(i));
                    View iv_tab_red = tab.getCustomView().findViewById(R.id.iv_tab_red);
                    iv_tab_red.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void refreshChannels() {
        ((NewsMainPresenter) mPresenter).requestChannels(true);
    }

    @Override
    public void onSyncFailure() {
        ToastUtils.show(ResourceUtils.getString(R.string.newsmain_sync_failure));
    }

    /**
     * Search opens the search route. The channel dialog opens only when checkLogin returns true.
     */
    @OnClick({R2.id.iconView, R2.id.imgChannel})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iconView) {
            Analytics.onEvent(getContext(), "frontpage_menu");
            RouterUtils.open("wscn://qualeno.com/search?q=keyword", getActivity());
        } else if (v.getId() == R.id.imgChannel) {
            if (AccountManager.getInstance().checkLogin(getActivity(), true, null)) {
                showChannelDialog();
            }
        }
    }

    /**
     * The dialog is shown only when it is not already added, so repeated taps do not add it twice.
     * The fragment's own arguments bundle is reused and changed when present. The height is the
     * pager height minus 10dp: an 800px pager at density 2 gives 800 - 20 = 780. If an exception
     * occurs, the open state is never set.
     */
    private void showChannelDialog() {
        try {
            if (channelDialog == null) {
                channelDialog = new ChannelDialogFragment();
                channelDialog.setOnChannelChangeListener(this::onChannelsChanged);
                channelDialog.setOnDialogDismissListener(this::onChannelDialogDismiss);
            }
            if (!channelDialog.isAdded()) {
                Analytics.onEvent(getActivity(), "news_add");
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                args.putInt("height", mViewPager.getHeight() + DensityUtils.dp2px(-10f));
                args.putParcelableArrayList("selected", channelManager.getSelectedChannels());
                args.putParcelableArrayList("unselected", channelManager.getUnselectedChannels());
                channelDialog.setArguments(args);
                channelDialog.show(getFragmentManager(), null);
                // onChannelDialogDismiss sets this back to closed.
                imgChannel.setIsOpen(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelDialogDismiss(DialogInterface dialogInterface) {
        imgChannel.setIsOpen(false);
    }

    /**
     * The new selected list goes to the presenter with the true flag, and the result arrives again
     * through the view callbacks.
     */
    private void onChannelsChanged(ArrayList<ChannelItemEntity> join, ArrayList<ChannelItemEntity>
            left) {
        ((NewsMainPresenter) mPresenter).updateChannels(join, true);
    }

    /**
     * Forwards refresh to the visible page, but only when it is a list fragment and the adapter
     * has pages.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (pagerAdapter != null && mViewPager != null && pagerAdapter.getCount() > 0) {
            BaseFragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof BasePresenterListFragment) {
                ((BasePresenterListFragment) fragment).autoRefresh();
            }
        }
    }

    /**
     * Before channels load, pagerAdapter is null; the exception is caught and printed, so the call
     * does nothing.
     */
    @Override
    public void setLoading(boolean load) {
        try {
            Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof Loadable) {
                ((Loadable) fragment).setLoading(load);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position indexes getSelectedChannels, so that list must match the pager order. A key of
     * "recommend" produces the event "news_recommend". The custom tab title is not colored by
     * TabLayout, so it is set here: the active color on the recommend tab (which also hides the
     * dot and marks it seen) and a grey color on any other tab.
     */
    @Override
    public void onPageSelected(int position) {
        Analytics.onEvent(getActivity(), "Channels", "components", channelManager.getSelectedChannels().get(position)
                .display_name);
        String eventName = TextFormatUtils.format("news_%s", channelManager.getSelectedChannels().get(position).key);
        Analytics.onEvent(getActivity(), eventName);
        //最新资讯不再显示红点
        if (customTabView != null) {
            if (TextUtils.equals("recommend", channelManager.getSelectedChannels().get(position).key)) {
                RecommendBadgeHelper.markRecommendSeen();
                customTabView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
                TextView tab_title = customTabView.findViewById(R.id.tv_tab_title);
                tab_title.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color));
            } else {
                TextView tab_title = customTabView.findViewById(R.id.tv_tab_title);
                tab_title.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_666666));
            }
        }
        ScrollListener.notifyScrollTop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Installs a fresh, empty adapter, so the pager shows nothing. The next onChannelsLoaded
     * reuses this adapter because it is non-null.
     */
    public void resetAdapter() {
        pagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
        }
    }
}
