package com.qualeno.fund2.entity;

/**
 * What the fund page header (FundDetailTopView) is bound to.
 */
public class FundDetailTopEntity2 {
}
