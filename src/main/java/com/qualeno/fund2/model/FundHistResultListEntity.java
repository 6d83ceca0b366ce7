package com.qualeno.fund2.model;

/**
 * The fund's historical performance (fund_portfolio/home/historical_performance).
 */
public class FundHistResultListEntity {
}
