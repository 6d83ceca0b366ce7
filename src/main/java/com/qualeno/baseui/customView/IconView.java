/*
 * An AppCompatTextView with no behaviour of its own. All three constructors forward to the parent,
 * so any glyph look comes from the text and styling it is given.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows icon glyphs (the R.string.icon_* texts) next to plain text.
 */
public class IconView extends AppCompatTextView {
    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
