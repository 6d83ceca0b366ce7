package com.qualeno.advertisement.model.ad;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * An ad whose content can arrive after it is shown; observers hear when it changes.
 */
public abstract class AdDataSource {
    private final transient DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterAll() {
        observable.unregisterAll();
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /** The ad's content, once IvankaAdFetcher.fetchAd has loaded it. */
    public transient IvankaAdEntity ivankaAdEntity;
}
