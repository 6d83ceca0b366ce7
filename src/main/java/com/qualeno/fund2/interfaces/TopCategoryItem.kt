/*
 * Contract for rows exposing their entries as a nullable untyped list.
 */
package com.qualeno.fund2.interfaces

/**
 * A row whose entries are shown by FundTopCategoryView (FundTopCategoryHolder).
 */
interface TopCategoryItem {
    val listEntitys: List<Any>?
}
