/*
 * Builds the same ad-list request as AdListFetcher, through ApiRequest and without a bundle.
 */
package com.qualeno.advertisement.api

import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.parser.AdListParser
import com.qualeno.rpc.ApiRequest

/** The ads of a page (each with the list position it follows), from the app's own ad API. */
class AdListRequest(private val channel: String? = null) : ApiRequest<AdListEntity>() {
    override fun createParser() = AdListParser()

    /**
     * With no channel the request carries no parameters at all (a null map), not an empty channel
     * value.
     */
    override fun getRequestParams(): Map<String, String>? = channel?.let { mapOf("channel" to it) }

    override fun getRequestUrl() = "apiv1/advertising/ads"
}
