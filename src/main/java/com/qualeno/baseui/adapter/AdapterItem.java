package com.qualeno.baseui.adapter;

/**
 * Marks an entity that is shown as a row of a list adapter.
 */
public interface AdapterItem {
}
