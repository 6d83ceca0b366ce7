/*
 * Implements AccountCallback for a cursor-paged list by changing the shared CursorListEntity, then
 * updating the optional AdapterItem. A null getResults marks the first page, so calling the
 * entity's clear() before a refresh makes the next success rebuild the view. Errors leave the list
 * untouched and pass only the code on.
 */
package com.qualeno.global.config;

import android.text.TextUtils;

import com.qualeno.baseui.base.AdapterItem;
import com.qualeno.global.model.CursorListEntity;
import com.qualeno.rpc.AccountCallback;

import java.util.ArrayList;

/**
 * Adds each page a request reads to the list it pages through and shows it: the first page
 * replaces the view's items, later pages are appended. The page's cursor becomes the list's next
 * cursor; a page without items or without a next cursor ends the list.
 *
 * @param <T> the item type
 */
public class ContentCallback<T> implements AccountCallback<CursorListEntity<T>> {
    private final CursorListEntity<T> list;
    private final AdapterItem<T> view;

    public ContentCallback(CursorListEntity<T> list, AdapterItem<T> view) {
        this.list = list;
        this.view = view;
    }

    @Override
    public void onSuccess(CursorListEntity<T> page, boolean isFromCache) {
        boolean first = list.getResults() == null;
        if (first) {
            list.setResults(new ArrayList<>());
        }
        if (page.items != null) {
            list.getResults().addAll(page.items);
        }
        list.next_cursor = page.next_cursor;
        // For example a page of 20 items with an empty cursor ends the list, as does an empty page
        // whatever its cursor.
        list.setTouchEnd(page.items == null || page.items.isEmpty() || TextUtils.isEmpty(page.next_cursor));
        if (view == null) {
            return;
        }
        if (first) {
            // The view gets the list object itself, so later pages appended to it need only a
            // range notification.
            view.setData(list.getResults(), isFromCache);
        } else {
            view.notifyDataRangeChange();
        }
        view.isListFinish(list.isTouchEnd());
    }

    @Override
    public void onError(int code, String message) {
        if (view != null) {
            view.onResponseError(code);
        }
    }
}
