/*
 * Holds a single view reference. Attaching a second view replaces the first, and a presenter can
 * be attached again after detachView.
 */
package com.qualeno.baseui.base;

/**
 * A presenter talks to one view while the view is attached; getView() is null otherwise.
 *
 * @param <V> the view type
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
