/*
 * Provides an empty frame for the title bar's read-later entry, with no views or behaviour of its
 * own.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The title bar's entry to the read-later list.
 */
public class LaterReadEntryView extends FrameLayout {
    public LaterReadEntryView(Context context) {
        super(context);
    }
}
