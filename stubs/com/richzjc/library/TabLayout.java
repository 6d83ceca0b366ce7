// Stand-in for the richzjc tab layout library (not served here): Material's TabLayout, which makes one tab per page
// of the ViewPager it is set up with.
package com.richzjc.library;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
