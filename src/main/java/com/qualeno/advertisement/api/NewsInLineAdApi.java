/*
 * Loads an article page's inline ad through the base request and parses it into
 * IvankaAdListEntity. Once bindLifecycle has been called and the lifecycle reports ON_DESTROY, the
 * destroyed flag is set and toObservable filters out every later emission. Without bindLifecycle
 * the flag stays false and results always pass through.
 */
package com.qualeno.advertisement.api;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.EntityParser;

import io.reactivex.Observable;

/**
 * The inline ad of an article page; dropped once the bound lifecycle is destroyed.
 */
public class NewsInLineAdApi extends BaseRequest<IvankaAdListEntity> {
    /**
     * volatile because the lifecycle observer writes it while the observable's filter may read it
     * on another thread.
     */
    private volatile boolean destroyed;

    public NewsInLineAdApi(Bundle bundle) {
        super(bundle);
    }

    public NewsInLineAdApi bindLifecycle(Lifecycle lifecycle) {
        // The flag is only ever set, never cleared, so the request stays muted after the first
        // ON_DESTROY.
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> destroyed |= event == Lifecycle.Event.ON_DESTROY);
        return this;
    }

    @Override
    public String getUrl() {
        return "apiv1/ads/inline";
    }

    @Override
    public ResponseParser getParser() {
        return new EntityParser(IvankaAdListEntity.class);
    }

    @Override
    public Observable<IvankaAdListEntity> toObservable() {
        // Emissions after destruction are dropped, not turned into errors, so subscribers simply
        // see no value.
        return super.toObservable().filter(ad -> !destroyed);
    }
}
