package com.qualeno.baseui.customView;

import androidx.fragment.app.k;
import androidx.fragment.app.q;

/**
 * Only passes the given k to q; subclasses supply everything else.
 */
public abstract class FragmentAdapterBase extends q {

    public FragmentAdapterBase(k fm) {
        super(fm);
    }
}
