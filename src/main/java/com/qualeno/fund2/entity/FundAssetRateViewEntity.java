/*
 * Plain data behind the allocation card: a list of named rows, each rate kept as text, with
 * FundAssetRateView appending the percent sign.
 */
package com.qualeno.fund2.entity;

import java.util.List;

/**
 * What the asset-allocation card (FundAssetRateView) is bound to: each asset class and its share in percent.
 */
public class FundAssetRateViewEntity {
    public List<Item> items;

    public static class Item {
        public String name;
        public String rate;
    }
}
