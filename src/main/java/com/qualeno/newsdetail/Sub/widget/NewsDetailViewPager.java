package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The article page's pager (article, comments). Swiping between them stops while page changes are disabled
 * (comments forbidden) or swipes are off (a video playing).
 */
public class NewsDetailViewPager extends ViewPager {
    private boolean pageChangeDisabled;
    private boolean swipeEnabled = true;

    public NewsDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disablePageChange(boolean disable) {
        pageChangeDisabled = disable;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private boolean swipes() {
        return swipeEnabled && !pageChangeDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipes() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipes() && super.onTouchEvent(ev);
    }
}
