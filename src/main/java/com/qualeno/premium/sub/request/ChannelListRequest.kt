/*
 * Fetches the premium navigation channel list and parses it into ChannelListEntity.
 */
package com.qualeno.premium.sub.request

import com.kronos.network.parser.ResponseParser
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

class ChannelListRequest : ApiRequest<ChannelListEntity>() {

    init {
        // The cache time is 1000 * 60 * 60 ms, which is one hour.
        setCacheTime(1000 * 60 * 60)
    }

    override fun createParser(): ResponseParser = EntityParser(ChannelListEntity::class.java)

    override fun getRequestUrl(): String = "apiv1/kvconfig/items/premium_nav"
}
