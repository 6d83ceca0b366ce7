/*
 * Unlike IDifference, the id here is a Java getter with no declared nullability.
 */
package com.qualeno.baseui.adapter;

/**
 * A list row's data with a stable id.
 */
public interface ListItem {
    String getUniqueId();
}
