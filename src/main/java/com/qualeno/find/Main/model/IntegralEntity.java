/*
 * Plain holder for the two points page uris.
 */
package com.qualeno.find.Main.model;

/**
 * Points config: the points task page and the points shop.
 */
public class IntegralEntity {
    public String uri;
    public String shop_uri;
}
