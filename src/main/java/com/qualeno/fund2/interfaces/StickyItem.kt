/*
 * Contract for rows that supply a nullable sticky header title.
 */
package com.qualeno.fund2.interfaces

/**
 * A row shown under a sticky header with this title (FundRadarStickyHolder).
 */
interface StickyItem {
    val stickyTitle: String?
}
