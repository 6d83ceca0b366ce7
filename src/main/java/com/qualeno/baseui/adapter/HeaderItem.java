package com.qualeno.baseui.adapter;

/**
 * Marks a list row that can carry a section header.
 */
public interface HeaderItem {
}
