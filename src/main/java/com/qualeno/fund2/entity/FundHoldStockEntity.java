package com.qualeno.fund2.entity;

/**
 * One holding row: four columns of text and the stock it opens; unknow marks a holding without a
 * stock page.
 */
public class FundHoldStockEntity {
    public String stockCode;
    public boolean unknow;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
}
