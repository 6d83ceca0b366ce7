/*
 * An `ImageSpan` subclass that draws a drawable in place of the text it spans.
 */
package com.qualeno.helper.utils.text.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A tag picture placed in a title, in place of the text it spans.
 */
public class ImageTagSpan extends ImageSpan {

    public ImageTagSpan(Drawable drawable) {
        super(drawable);
    }
}
