// Stand-in for the richzjc shadow layout library (not served here): a FrameLayout that holds its children; it draws
// no shadow.
package com.richzjc.shadowlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyShadowLayout extends FrameLayout {

    public MyShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
