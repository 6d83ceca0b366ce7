package com.qualeno.fund2.model;

import com.qualeno.fund2.interfaces.TopCategoryItem;

import java.util.List;

/**
 * The fund's largest positions (fund_portfolio/home/big_position).
 */
public class FundTopCategoryEntity implements TopCategoryItem {
    public List<Object> items;

    @Override
    public List<Object> getListEntitys() {
        return items;
    }
}
