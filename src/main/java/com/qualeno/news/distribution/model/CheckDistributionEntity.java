/*
 * Public fields with no logic; a new object has has_distribution false, so it counts as not
 * distributable.
 */
package com.qualeno.news.distribution.model;

/**
 * Distribution terms of a product: whether it can be distributed, the most commission
 * (max_back) and the price for the period.
 */
public class CheckDistributionEntity {
    public int max_back;
    public boolean has_distribution;
    public String period;
    public int price;
}
