/*
 * A plain FrameLayout with no behavior of its own; both constructors pass through, the attribute
 * one allowing XML inflation.
 */
package com.qualeno.liveroom.livetext.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The barrage overlay of the live room.
 */
public class ListBarrageView extends FrameLayout {

    public ListBarrageView(Context context) {
        super(context);
    }

    public ListBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
