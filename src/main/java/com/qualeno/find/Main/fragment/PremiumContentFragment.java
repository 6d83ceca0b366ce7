/*
 * Lists premium content in pages, leaving refresh, load-more and the first load to
 * PremiumContentPresenter. Clicking a locked item opens its article or live route. An unlocked
 * item with audio opens the audio route, with its title, audio uri, image, source URL and first
 * topic passed in a bundle. The adapter reports the playing media view and position through the
 * PlaybackTracker callbacks, and the fragment pauses that media when its row leaves the screen or
 * the fragment pauses.
 */
package com.qualeno.find.Main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.base.AdapterItem;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BasePresenterListFragment;
import com.qualeno.baseui.widget.LinearDividerDecoration;
import com.qualeno.find.Main.adapter.PremiumContentAdapter;
import com.qualeno.find.Main.model.ContentArgEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.Main.presenter.PremiumContentPresenter;
import com.qualeno.find.R;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.router.RouterHelper;
import com.qualeno.helper.utils.statistics.StatisticsUtils;

import java.util.List;

public class PremiumContentFragment extends BasePresenterListFragment implements AdapterItem<PremiumContentEntity>,
        PremiumContentAdapter.PlaybackTracker {

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public BaseRecycleAdapter doInitAdapter() {
        // Passing this fragment as the tracker is how the adapter sets playingIndex and mediaView.
        return new PremiumContentAdapter(this);
    }

    @Override
    public void onRefresh() {
        ((PremiumContentPresenter) mPresenter).loadContent(true);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((PremiumContentPresenter) mPresenter).loadContent(false);
    }


    protected PremiumContentPresenter createPresenter() {
        return new PremiumContentPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        int dividerColor = ContextCompat.getColor(getContext(), R.color.day_mode_divider_color);
        // The divider is 1 thick in the day-mode divider color, and dp2px converts the 15dp
        // argument to pixels for the screen density.
        LinearDividerDecoration decoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL,
                1, dividerColor, DensityUtils.dp2px(15f));
        recycleView.addItemDecoration(decoration);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_no_sub_content));
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        setupListeners();
        ((PremiumContentPresenter) mPresenter).refresh();
        // The statistics event is sent on each data initialisation, after the refresh request.
        StatisticsUtils.onEvent(getActivity(), "worthy_subscribe_all");
    }


    private void setupListeners() {
        adapter.setOnItemClickListener((view, item, position) -> onContentClick(view, item, position));
        // The cast assumes the list uses a LinearLayoutManager, and the scroll listener below
        // keeps this reference.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // For example, with playingIndex 3 and rows 5 to 10 visible, 3 is below 5 and
                // playback pauses. With playingIndex -1 the check also passes, but
                // pausePlayingMedia then does nothing.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Stop playback once the playing item scrolls out of view
                if (playingIndex < firstVisibleItem || playingIndex > lastVisibleItem) {
                    pausePlayingMedia();
                }
            }
        });

    }

    private void onContentClick(View view, Object item, int position) {
        try {
            // The entity is looked up by position in the adapter data, and the item argument only
            // serves the null check. A bad index or a failed cast lands in the catch below and is
            // only printed.
            PremiumContentEntity premiumContent = (PremiumContentEntity) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            if (premiumContent.isShowLock()) {
                RouterHelper.open(premiumContent.getArticleOrLiveRouterUrl(), getContext());
            } else {
                ContentArgEntity audioData = premiumContent.getArgByType(VipUpdateStreamArticleEntity.CONTENT_AUDIO);
                // The audio route needs both an audio argument and a VipUpdateStreamArticleEntity
                // resource, and without either the click does nothing.
                if (audioData == null || !(premiumContent.resource instanceof VipUpdateStreamArticleEntity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", audioData.title);
                bundle.putString("audio", audioData.uri);
                bundle.putString("imageUrl", ((VipUpdateStreamArticleEntity) premiumContent.resource).getImage_uri());

                bundle.putString("fromUrl", "wscn://qualeno.com/premium/articles/" + ((VipUpdateStreamArticleEntity) premiumContent.resource).getId());
                List<RelatedTopicEntity> topicEntities = ((VipUpdateStreamArticleEntity) premiumContent.resource).getRelated_topics();
                if (topicEntities != null && !topicEntities.isEmpty()) {
                    // Only the first related topic becomes the subtitle, and with no topics the
                    // key is left out.
                    bundle.putString("subTitle", topicEntities.get(0).title);
                }
                String url = "wscn://qualeno.com/premium/audio";
                RouterHelper.openWithBundle(url, getContext(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * -1 means nothing is playing; the adapter sets the real position through setPlayingPosition.
     */
    private int playingIndex = -1;
    private WscnMediaView mediaView;

    /**
     * After pausing, the row is redrawn through notifyItemChanged. playingIndex and mediaView are
     * not reset, so later calls pause the same view again.
     */
    private void pausePlayingMedia() {
        if (playingIndex >= 0 && mediaView != null) {
            mediaView.pause();
            adapter.notifyItemChanged(playingIndex);
        }
    }


    @Override
    public void setPlayingMediaView(WscnMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void setPlayingPosition(int index) {
        this.playingIndex = index;
    }

    /**
     * Stops playback whenever the fragment leaves the foreground, not just when the row scrolls
     * away.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayingMedia();
    }
}
