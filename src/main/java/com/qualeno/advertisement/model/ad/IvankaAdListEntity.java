/*
 * IvankaAdFetcher treats both this wrapper and its ad as possibly null.
 */
package com.qualeno.advertisement.model.ad;

/**
 * The answer of the ad server for one ad slot.
 */
public class IvankaAdListEntity {
    public IvankaAdEntity ivankaAdEntity;
}
