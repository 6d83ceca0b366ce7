/*
 * A linear layout with the keyboard-panel switching of its library parent; both constructors only
 * pass through, the second allowing XML inflation with attributes.
 */
package com.qualeno.liveroom.livetext.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

/**
 * The panel under the live-room input bar that takes the keyboard's place.
 */
public class LiveTextPanelLayout extends KPSwitchPanelLinearLayout {

    public LiveTextPanelLayout(Context context) {
        super(context);
    }

    public LiveTextPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
