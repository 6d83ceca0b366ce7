/*
 * Renders the title bar of a live text page: a title, a label showing either an audience count or
 * an ended notice, and back and share icons. setData stores the LiveTextEntity that the share
 * button and the event callback read later; before it is called, sharing does nothing and update
 * ignores events. While attached, the view listens through EventCenter for audience changes and
 * redraws the label in update. setAlpha is overridden to recolour the icons and texts rather than
 * fade the view.
 */
package com.qualeno.liveroom.livetext.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.global.customView.indicator.ColorEvaluator;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.livetext.model.LiveTextEntity;
import com.qualeno.share.ShareBuilder;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareUtils;

public class LiveTextHeaderView extends LinearLayout implements Observer {

    @BindView(R2.id.icon_back)
    IconView icon_back;
    @BindView(R2.id.onlineNum)
    AppCompatTextView onlineNum;
    @BindView(R2.id.title)
    MarqueeTextView title;
    @BindView(R2.id.icon_share)
    IconView iconShare;
    LiveTextEntity textEntity;

    public LiveTextHeaderView(Context context) {
        this(context, null);
    }

    public LiveTextHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_view_live_text_header, this, true);
        // Binding after inflation fills the @BindView fields and wires the @OnClick handlers; the
        // fields are null before this line.
        ButterKnife.bind(this, this);
    }

    // Registered while attached, so that audience counts posted then reach update() and a closed
    // page's view is not kept.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(this, EventKeys.LIVE_TEXT_AUDIENCE_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.getInstance().unregister(this);
    }

    /**
     * In portrait the back icon closes the activity; in landscape it only asks for portrait, so a
     * second press is needed to leave, and if that request throws the activity is finished
     * instead. Nothing happens when the context is not an Activity itself, such as a wrapped
     * context.
     */
    @OnClick(R2.id.icon_back)
    public void responseToIconBack() {
        if (getContext() instanceof Activity) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) getContext()).finish();
            } else {
                try {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) getContext()).finish();
                }

            }
        }
    }

    /**
     * The entity's description fills both summary and description; the activity comes from
     * RouterUtils instead of a cast on the context.
     */
    @OnClick(R2.id.icon_share)
    void responseToIconShare() {
        if (textEntity != null) {
            ShareEntity entity = new ShareBuilder()
                    .image(textEntity.getBackgroundImage())
                    .summary(textEntity.getDescription())
                    .description(textEntity.getDescription())
                    .title(textEntity.getTitle())
                    .url(textEntity.getJump_uri())
                    .build();
            ShareUtils.share(RouterUtils.getActivity(getContext()), entity, null);
        }
    }


    /**
     * Passing null clears the stored entity but leaves the title and label showing their previous
     * values.
     */
    public void setData(LiveTextEntity textEntity) {
        this.textEntity = textEntity;
        if (textEntity != null) {
            title.setText(textEntity.getTitle());
            int audience_num = textEntity.getAudienceNum();
            // Now is taken in whole seconds (milliseconds / 1000) and compared with getEndTime, so
            // from the end second onward the ended label wins over any audience count.
            if (System.currentTimeMillis() / 1000 >= textEntity.getEndTime()) {
                onlineNum.setVisibility(VISIBLE);
                onlineNum.setText(ResourceUtils.getString(R.string.live_text_is_end));
            } else {
                if (audience_num > 0) {
                    onlineNum.setVisibility(VISIBLE);
                    onlineNum.setText(audience_num + ResourceUtils.getString(R.string.live_text_online_num_text));
                } else {
                    onlineNum.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * super.setAlpha is never called, so the view's own opacity stays unchanged; alpha goes to
     * ColorEvaluator with the start and end title-bar colours, and the one colour it returns is
     * applied to both icons and both texts.
     */
    @Override
    public void setAlpha(float alpha) {
        int color = ColorEvaluator.evaluate(alpha, ContextCompat.getColor(getContext(), R.color.day_mode_title_bar_icon_start_color), ContextCompat.getColor(getContext(), R.color.day_mode_title_bar_icon_end_color));
        icon_back.setTextColor(color);
        iconShare.setTextColor(color);
        title.setTextColor(color);
        onlineNum.setTextColor(color);
    }

    @Override
    public void update(int id, Object... args) {
        if (id == EventKeys.LIVE_TEXT_AUDIENCE_CHANGED && textEntity != null) {
            title.setText(textEntity.getTitle());
            int audience_num = textEntity.getAudienceNum();
            if (System.currentTimeMillis() / 1000 >= textEntity.getEndTime()) {
                onlineNum.setVisibility(VISIBLE);
                onlineNum.setText(ResourceUtils.getString(R.string.live_text_is_end));
            } else {
                // Whether the label shows depends on the count stored in textEntity, while the
                // printed number comes from args[0]; a stored count of 0 hides the label even if
                // the event carries 50, and a stored count of 3 with an event carrying 50 prints
                // 50 plus the online text. args needs at least one element on this path.
                if (audience_num > 0) {
                    onlineNum.setVisibility(VISIBLE);
                    onlineNum.setText(args[0] + ResourceUtils.getString(R.string.live_text_online_num_text));
                } else {
                    onlineNum.setVisibility(GONE);
                }
            }
        }
    }
}
