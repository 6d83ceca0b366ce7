package com.qualeno.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hands a ShareEntity to the share service: to one platform, or (without one) to the platform board.
 */
public class ShareUtils {

    public static void share(Activity activity, ShareEntity entity, CustomShareListener listener) {
        // Passes a null platform, which the longer form hands to setPlatform.
        share(activity, entity, null, listener);
    }

    /** Nothing is shared without an activity or an entity. */
    public static void share(Activity activity, ShareEntity entity, SHARE_MEDIA platform, CustomShareListener listener) {
        if (activity == null || entity == null) {
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener).withUrl(entity.url);
        // Image mode sends only the bitmap and the URL; the title, text and image are left out.
        if (entity.imageMode) {
            action.withBitmap(entity.bitmap);
        } else {
            // The text is content when it is not null, otherwise description, so an empty content
            // string still wins.
            action.withTitle(entity.title)
                    .withText(entity.content != null ? entity.content : entity.description)
                    .withImage(entity.image);
        }
        action.share();
    }
}
