/*
 * Lets a card expose its inner rows as one untyped list.
 */
package com.qualeno.fund2.entity;

import java.util.List;

/**
 * A card holding a nested list; listData are that list's rows.
 */
public interface FundCustomEntity {
    List<?> getListData();
}
