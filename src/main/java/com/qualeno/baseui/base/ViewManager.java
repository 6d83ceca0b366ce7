/*
 * Keeps listeners so that their order against bindList does not matter. A listener set before the
 * list is bound is stored and replayed by bindList, and one set afterwards goes straight to the
 * list as well.
 */
package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.customView.CustomRecycleView;

/**
 * Holds a page's content view and the listeners of its state views. A list page binds its list,
 * which then shows the empty and error views with these listeners.
 */
public class ViewManager {
    private final View contentView;
    private CustomRecycleView list;
    private View.OnClickListener retryListener;
    private View.OnClickListener emptyClickListener;

    public ViewManager(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Runs when the error view is clicked.
     */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        if (list != null) {
            list.setRetryListener(listener);
        }
    }

    /**
     * Runs when the empty view is clicked.
     */
    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
        if (list != null) {
            list.setEmptyClickListener(listener);
        }
    }

    /**
     * Package-private, so only the base pages of this package bind a list. A stored null listener
     * is not replayed, which leaves the list's own listener in place.
     */
    void bindList(CustomRecycleView list) {
        this.list = list;
        if (retryListener != null) {
            list.setRetryListener(retryListener);
        }
        if (emptyClickListener != null) {
            list.setEmptyClickListener(emptyClickListener);
        }
    }
}
