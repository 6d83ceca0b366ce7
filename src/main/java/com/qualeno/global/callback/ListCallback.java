/*
 * Adds nothing to ContentCallback: the list and view passed in go straight to its constructor, so
 * paging behaves identically.
 */
package com.qualeno.global.callback;

import com.qualeno.baseui.base.AdapterItem;
import com.qualeno.global.config.ContentCallback;
import com.qualeno.global.model.CursorListEntity;

/**
 * Pages a list into its view; see {@link ContentCallback}.
 *
 * @param <T> the item type
 */
public class ListCallback<T> extends ContentCallback<T> {

    public ListCallback(CursorListEntity<T> list, AdapterItem<T> view) {
        super(list, view);
    }
}
