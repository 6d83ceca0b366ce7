package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The article page's pager (article, comments); no swiping while page changes are disabled or swipes are off.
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && !pageChangeDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && !pageChangeDisabled && super.onTouchEvent(ev);
    }
}
