/*
 * Requests the ad list for one fixed channel key without a token, parsing the reply with
 * AdListParser.
 */
package com.qualeno.premium.sub.request

import com.kronos.network.parser.ResponseParser
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.parser.AdListParser
import com.qualeno.rpc.ApiRequest
import java.util.HashMap

class AdListRequest : ApiRequest<AdListEntity>() {
    init {
        // The cache time is 1000 * 60 ms, which is one minute.
        setCacheTime(1000 * 60)
        setNeedToken(false)
    }

    override fun createParser(): ResponseParser = AdListParser()

    override fun getRequestParams(): Map<String, String>? =
            HashMap<String, String>().apply { put("channel", "wscn-premium-topic-introduction") }

    override fun getRequestUrl(): String = "apiv1/advertising/ads"
}
