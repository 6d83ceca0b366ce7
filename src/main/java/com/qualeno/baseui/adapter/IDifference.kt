/*
 * Rows expose a string id here, which may be null for a row that has none.
 */
package com.qualeno.baseui.adapter

/**
 * Identity of a list row, used to tell whether two rows are the same item.
 */
interface IDifference {
    val uniqueId: String?
}
