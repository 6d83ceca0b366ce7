/*
 * Loads one page of a channel and parses it in two passes: fastjson maps the object without its
 * items, then parseEntity reads the items by channel_type and style.
 */
package com.qualeno.premium.sub.request

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.kronos.network.parser.ResponseParser
import com.qualeno.premium.parseEntity
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.rpc.BaseRequest

/**
 * One page of a channel's resources; every bundle entry is a query parameter. The items are read by
 * the channel's type and style (parseEntity).
 */
class ChannelContentRequest(bundle: Bundle?) : BaseRequest<PremiumNewChannelEntity>(bundle) {

    override fun getUrl(): String = "apiv1/premium/channel/resources"

    override fun getParams(): Map<String, String> = hashMapFromBundle

    override fun getParser() = ResponseParser { data ->
        val json = JSON.parseObject(data)
        // Taking "items" out first keeps fastjson from mapping it into the entity itself. When
        // "items" is missing, parseEntity receives a null text.
        val items = json.remove("items")
        json.toJavaObject(PremiumNewChannelEntity::class.java).apply {
            this.items = parseEntity(channel_type, items?.toString(), style)
        }
    }
}
