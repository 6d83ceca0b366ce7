/*
 * Shows either the first or the second child of this FrameLayout, by visibility alone and with no
 * animation. status starts at CLOSE and is first applied in onFinishInflate, once the XML children
 * exist. toggle flips status, applies it again and then tells the listener.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Two panels, the page (first child) and its details (second child): closed shows the page, open
 * shows the details.
 */
public class SlideDetailsLayout extends FrameLayout {
    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        super(context);
    }

    public SlideDetailsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only after inflation finishes, so the starting CLOSE
        // state is applied here.
        showPanels();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public boolean isStatusOpen() {
        return status == Status.OPEN;
    }

    /**
     * Opens the details when closed and closes them when open.
     */
    public void toggle() {
        status = status == Status.OPEN ? Status.CLOSE : Status.OPEN;
        showPanels();
        // The listener is told the new status after the panels have already switched.
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private void showPanels() {
        // With fewer than two children no visibility changes, but status still flips. Children
        // after the second are never touched.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(status == Status.CLOSE ? View.VISIBLE : View.GONE);
            getChildAt(1).setVisibility(status == Status.OPEN ? View.VISIBLE : View.GONE);
        }
    }
}
