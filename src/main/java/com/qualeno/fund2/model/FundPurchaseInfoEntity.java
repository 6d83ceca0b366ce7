package com.qualeno.fund2.model;

/**
 * The fund's purchase information (fund_portfolio/home/purchase_info).
 */
public class FundPurchaseInfoEntity {
}
