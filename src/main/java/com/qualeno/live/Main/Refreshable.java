/*
 * Interface for a page whose content can be reloaded on demand through `refresh`.
 */
package com.qualeno.live.Main;

/**
 * A page that reloads its content when asked.
 */
public interface Refreshable {
    void refresh();
}
