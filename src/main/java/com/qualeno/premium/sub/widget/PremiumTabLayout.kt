/*
 * Replaces the TabLayout's tabs with one text tab per title.
 */
package com.qualeno.premium.sub.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The section tabs of the premium home page.
 */
class PremiumTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    /** One tab per title, none selected, so building the tabs moves no list. */
    fun setupWithTitles(titles: List<String>) {
        // Clearing first makes a repeated call replace the tabs instead of appending to them; an
        // empty list leaves no tabs.
        removeAllTabs()
        titles.forEach { addTab(newTab().setText(it), false) }
    }
}
