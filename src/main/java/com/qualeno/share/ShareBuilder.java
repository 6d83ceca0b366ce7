/*
 * Each setter writes one field of the single ShareEntity created with the builder and returns the
 * builder for chaining. The short names such as title() and summary() call the matching setters.
 */
package com.qualeno.share;

import android.graphics.Bitmap;

/**
 * Builds a ShareEntity.
 */
public class ShareBuilder {
    private final ShareEntity entity = new ShareEntity();

    public ShareBuilder setTitle(String title) {
        entity.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        entity.content = content;
        return this;
    }

    public ShareBuilder setDescription(String description) {
        entity.description = description;
        return this;
    }

    public ShareBuilder setUrl(String url) {
        entity.url = url;
        return this;
    }

    /** The thumbnail's URL. */
    public ShareBuilder setImage(String image) {
        entity.image = image;
        return this;
    }

    public ShareBuilder setBitmap(Bitmap bitmap) {
        entity.bitmap = bitmap;
        return this;
    }

    /** Shares the bitmap as a picture. */
    public ShareBuilder setImageMode(boolean imageMode) {
        entity.imageMode = imageMode;
        return this;
    }

    public ShareBuilder title(String title) {
        return setTitle(title);
    }

    /**
     * summary() fills content, which the share text prefers over description.
     */
    public ShareBuilder summary(String summary) {
        return setContent(summary);
    }

    public ShareBuilder description(String description) {
        return setDescription(description);
    }

    public ShareBuilder url(String url) {
        return setUrl(url);
    }

    public ShareBuilder image(String image) {
        return setImage(image);
    }

    public ShareEntity build() {
        // The same entity is returned every time, so setters called after build() still change it.
        return entity;
    }
}
