/*
 * BaseActivity implements these calls and BasePresenterListFragment carries the same methods. They
 * end the pull refresh, fill the adapter, and choose between the items, the empty view, the error
 * view and a footer retry.
 */
package com.qualeno.baseui.base;

import java.util.List;

/**
 * The view side of a list presenter: the presenter hands it pages of items and reports errors.
 *
 * @param <T> the item type
 */
public interface AdapterItem<T> {
    /**
     * @param isCache true when the items come from the cache rather than the server
     */
    void setData(List<T> data, boolean isCache);

    void onResponseError(int code);

    void notifyDataRangeChange();

    /**
     * @param isFinish true when there is no further page to load
     */
    void isListFinish(boolean isFinish);
}
