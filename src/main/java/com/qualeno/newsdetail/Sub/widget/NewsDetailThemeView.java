/*
 * A plain LinearLayout with only the XML-inflation constructor, so code cannot build it from a
 * context alone.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The theme header above an article read in the outside-article page.
 */
public class NewsDetailThemeView extends LinearLayout {

    public NewsDetailThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
