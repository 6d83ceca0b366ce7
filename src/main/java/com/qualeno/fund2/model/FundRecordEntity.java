package com.qualeno.fund2.model;

/**
 * The fund's archive card (fund_portfolio/home/archives); fundKey is the fund code it belongs to.
 */
public class FundRecordEntity {
    public String fundKey;
}
