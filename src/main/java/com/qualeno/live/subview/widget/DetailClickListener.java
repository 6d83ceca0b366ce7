/*
 * Click listener bound to one `LiveFinanceEntity`, kept in a public final field fixed at
 * construction.
 */
package com.qualeno.live.subview.widget;

import android.view.View;

import com.qualeno.live.subview.model.LiveFinanceEntity;

/**
 * The tap on a calendar row's detail link, for its entry.
 */
public class DetailClickListener implements View.OnClickListener {
    public final LiveFinanceEntity entity;

    public DetailClickListener(LiveFinanceEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
    }
}
