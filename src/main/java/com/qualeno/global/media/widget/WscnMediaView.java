/*
 * Wraps a single VideoView that fills the frame; getVideoView hands it to whatever controls
 * playback.
 */
package com.qualeno.global.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The app's media player view: a video surface that a player drives.
 */
public class WscnMediaView extends FrameLayout {
    private final VideoView videoView;

    public WscnMediaView(Context context) {
        this(context, null);
    }

    public WscnMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void pause() {
        // The isPlaying check lets pause() be called in any state; when nothing plays it does
        // nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
