/*
 * Plain data holder for one asset of a calendar entry, filled field by field.
 */
package com.qualeno.live.subview.model;

/**
 * An asset linked to a calendar entry: its name and the text describing its expected move.
 */
public class AssetsEntity {
    public String prod_name;
    public String probText;
}
