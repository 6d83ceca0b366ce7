/*
 * Contract for rows carrying nullable text plus a fold flag.
 */
package com.qualeno.fund2.interfaces

/**
 * A row whose text is shown folded or unfolded (FundOverViewCompayHolder).
 */
interface ExpandableTextItem {
    val charsequence: CharSequence?
    val isExpand: Boolean
}
