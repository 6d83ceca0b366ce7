package com.qualeno.fund2.model;

import com.qualeno.fund2.entity.FundDetailTopEntity2;

/**
 * The fund page header (fund_portfolio/home/profit); overall_score is later taken from the
 * evaluation.
 */
public class FundDetailTopEntity extends FundDetailTopEntity2 {
    public String overall_score;
}
