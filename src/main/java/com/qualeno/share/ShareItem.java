/*
 * An immutable entry: the platform, its label and a listener, all set at construction and only
 * read afterwards.
 */
package com.qualeno.share;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of a share sheet: a platform to share to, or an action of its own (its click listener).
 */
public class ShareItem {
    private final SHARE_MEDIA platform;
    private final String title;
    private final View.OnClickListener clickListener;

    public ShareItem(SHARE_MEDIA platform, String title, View.OnClickListener clickListener) {
        this.platform = platform;
        this.title = title;
        this.clickListener = clickListener;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
