/*
 * Fetches the premium home sections and maps the data into a ChannelListEntity with EntityParser.
 * No callback is set, so start() reports to no one; read the result with fetchSync, load or
 * toObservable.
 */
package com.qualeno.premium.sub.request

import com.kronos.network.parser.ResponseParser
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/**
 * The sections of the premium home page, in page order.
 */
class ChannelRequest : ApiRequest<ChannelListEntity>() {

    override fun createParser(): ResponseParser = EntityParser(ChannelListEntity::class.java)

    override fun getRequestUrl(): String = "apiv1/premium/channels"
}
