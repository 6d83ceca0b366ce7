package com.qualeno.live.Main;

/**
 * A page that can reload its data when asked.
 */
public interface Refreshable {
    void refresh();
}
