/*
 * Plain data holder for a calendar entry, with public fields and one check for whether assets are
 * present.
 */
package com.qualeno.live.subview.model;

import java.util.List;

/**
 * One economic-calendar entry in the live feed: country and flag, title and unit, importance (1 to 3), the
 * actual, previous and forecast values, the revision of the previous value, and the assets it moves.
 */
public class LiveFinanceEntity {
    public String flag_uri;
    public String country;
    public String title;
    public String unit;
    public int importance;
    public String actual;
    public String previous;
    public String forecast;
    public String revised;
    public List<AssetsEntity> assets_probs;

    /**
     * Returns false for both a null list and an empty one, so callers can skip the asset rows
     * without a null check of their own.
     */
    public boolean hasAssets() {
        return assets_probs != null && !assets_probs.isEmpty();
    }
}
