/*
 * A do-nothing base listener that keeps a context for subclasses, which override onResult to act
 * on the share.
 */
package com.qualeno.share;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hears that a share went to a platform; subclasses act on it.
 */
public class CustomShareListener implements UMShareListener {
    protected final Context context;

    public CustomShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }
}
