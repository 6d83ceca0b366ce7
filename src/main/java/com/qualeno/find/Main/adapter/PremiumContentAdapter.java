/*
 * Fills each premium feed row by finding its views again on every bind: the title, the lock, the
 * theme or topic label, and the media player. Tapping the player starts its video and reports the
 * player and the row position to the PlaybackTracker given at construction.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.find.Main.model.ContentArgEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.R;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.router.RouterUtils;

/**
 * Rows of the premium updates feed: the title, a lock on priced unpaid items, the theme or topic
 * the item came through (a tap opens it), and for a video the player; starting a video tells the
 * tracker which player plays at which position.
 */
public class PremiumContentAdapter extends BaseRecycleAdapter<PremiumContentEntity, PremiumContentAdapter.Holder> {
    /**
     * Must be non-null, because the player's click listener calls it without a check.
     */
    private final PlaybackTracker tracker;

    /** Hears which row's player is playing. */
    public interface PlaybackTracker {
        void setPlayingMediaView(WscnMediaView mediaView);

        void setPlayingPosition(int index);
    }

    public PremiumContentAdapter(PlaybackTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public int getViewType(int position) {
        // The entity picks the view type, but every type gets the same Holder and layout;
        // bindHolder switches only the media view, on NEWS_VIDEO.
        return getItem(position).getViewType();
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        PremiumContentEntity entity = getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(entity.getTitleText());
        view.findViewById(R.id.lock).setVisibility(entity.isShowLock() ? View.VISIBLE : View.GONE);
        TextView theme = view.findViewById(R.id.theme);
        Parcelable source = entity.getThemeOrTopicEntity();
        // The label shows the title of a ThemeEntity or a RelatedTopicEntity. Any other source
        // type, or null, gives an empty label.
        theme.setText(source instanceof ThemeEntity ? ((ThemeEntity) source).title
                : source instanceof RelatedTopicEntity ? ((RelatedTopicEntity) source).title : "");
        String url = entity.getThemeOrTopicRouterUrl();
        // Visibility follows the router URL, not the label text, so a label that has text but no
        // URL is hidden.
        theme.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind and captures this row's url, so a reused view
        // opens the right target.
        theme.setOnClickListener(v -> RouterUtils.open(url, v.getContext()));
        WscnMediaView media = view.findViewById(R.id.media);
        ContentArgEntity video = entity.getArgByType(VipUpdateStreamArticleEntity.CONTENT_VIDEO);
        // The player shows only for a NEWS_VIDEO item that also has a CONTENT_VIDEO argument. A
        // video item without that argument shows no player.
        media.setVisibility(entity.getViewType() == PremiumContentEntity.NEWS_VIDEO && video != null ? View.VISIBLE : View.GONE);
        // Set even when the player is hidden. A gone view gets no touches, so a tap reaches this
        // listener only when video was non-null at bind.
        media.setOnClickListener(v -> {
            media.getVideoView().setVideoURI(Uri.parse(video.uri));
            media.getVideoView().start();
            tracker.setPlayingMediaView(media);
            // getAdapterPosition is read at tap time, so it gives the row's current position even
            // after items have shifted. It is -1 if the row is being removed.
            tracker.setPlayingPosition(holder.getAdapterPosition());
        });
    }

    /**
     * The holder only names the row layout; all binding happens in the adapter's bindHolder, which
     * does not call super.
     */
    public static class Holder extends BaseRecycleViewHolder<PremiumContentEntity> {

        public Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_item_premium_content;
        }
    }
}
