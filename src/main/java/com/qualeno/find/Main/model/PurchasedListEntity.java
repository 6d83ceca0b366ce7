/*
 * Plain holder that PurchasedListRequest parses its answer into.
 */
package com.qualeno.find.Main.model;

import com.qualeno.global.model.purchased.PurchasedEntity;

import java.util.List;

/**
 * The user's purchased items.
 */
public class PurchasedListEntity {
    public List<PurchasedEntity> items;
}
