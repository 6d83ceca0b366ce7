/*
 * Click listener bound to one `AssetsEntity`, kept in a public final field fixed at construction.
 */
package com.qualeno.live.subview.widget;

import android.view.View;

import com.qualeno.live.subview.model.AssetsEntity;

/**
 * The tap on one asset row of a calendar entry, for its asset.
 */
public class AssetClickListener implements View.OnClickListener {
    public final AssetsEntity asset;

    public AssetClickListener(AssetsEntity asset) {
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
    }
}
