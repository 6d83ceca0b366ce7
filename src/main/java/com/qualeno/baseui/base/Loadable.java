/*
 * A single boolean call, so showing and hiding go through one method.
 */
package com.qualeno.baseui.base;

/**
 * A page that can show or hide its loading state.
 */
public interface Loadable {
    void setLoading(boolean load);
}
