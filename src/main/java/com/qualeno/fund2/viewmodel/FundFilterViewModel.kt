/*
 * Hands out its three maps directly, so the filter panel and the list edit the same live state;
 * LinkedHashMap keeps insertion order, and putting an existing key again keeps its first position.
 */
package com.qualeno.fund2.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The fund list filters the user has picked, shared by the filter panel and the list: market
 * styles, management dates and founded sizes, each keyed by the value the server takes, in the
 * order they were picked.
 */
class FundFilterViewModel : ViewModel() {
    private val marketStyles = LinkedHashMap<String, String>()
    private val managementDates = LinkedHashMap<String, String>()
    private val foundedSizes = LinkedHashMap<String, String>()

    fun marketStyles(): MutableMap<String, String> = marketStyles

    fun managementDates(): MutableMap<String, String> = managementDates

    fun foundedSizes(): MutableMap<String, String> = foundedSizes
}
