/*
 * Header texts kept as strings; FundDetailTopView substitutes empty text for a null name, nav or
 * rate.
 */
package com.qualeno.fund2.entity;

/**
 * What the fund page header (FundDetailTopView) is bound to.
 */
public class FundDetailTopViewEntity {
    public String fund_name;
    public String nav;
    public String day_rate;
    public String overall_score;
}
