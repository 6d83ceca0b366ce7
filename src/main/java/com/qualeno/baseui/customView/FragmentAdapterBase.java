package com.qualeno.baseui.customView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Only passes the given FragmentManager to FragmentStatePagerAdapter; subclasses supply everything else.
 */
public abstract class FragmentAdapterBase extends FragmentStatePagerAdapter {

    public FragmentAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
