package com.qualeno.fund2.entity;

/**
 * What the asset-allocation card (FundAssetRateView) is bound to.
 */
public class FundAssetRateEntity2 {
}
