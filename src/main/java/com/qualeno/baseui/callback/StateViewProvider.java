/*
 * One method returns the view, so any state screen can be swapped in.
 */
package com.qualeno.baseui.callback;

import android.view.View;

/**
 * A view that stands for a state of a page or list (loading, failed, ...).
 */
public interface StateViewProvider {
    View getView();
}
