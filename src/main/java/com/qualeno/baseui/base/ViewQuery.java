/*
 * Wraps one root view for id lookups. setText casts the view it finds, so the id must belong to a
 * TextView under that root.
 */
package com.qualeno.baseui.base;

import android.view.View;
import android.widget.TextView;

/**
 * Looks views up in a page's content view.
 */
public class ViewQuery {
    private final View root;

    public ViewQuery(View root) {
        this.root = root;
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }
}
