/*
 * Fetches the premium banners and turns each element of the data's "items" array into a
 * PremiumBannerEntity. The element's resource_type picks, through ResourceTypeResolver, the class
 * that its "resource" object is mapped into. An ad is also handed to IvankaAdFetcher while it is
 * being parsed.
 */
package com.qualeno.premium.sub.request

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kronos.network.parser.ResponseParser
import com.qualeno.advertisement.fetcher.IvankaAdFetcher
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest

/**
 * The carousel banners of the premium home page; each resource is read by its resource_type, and an
 * ad is filled from the ad server.
 */
class BannerRequest(callback: AccountCallback<List<PremiumBannerEntity>>) : ApiRequest<List<PremiumBannerEntity>>(callback) {

    override fun getRequestUrl(): String = "apiv1/premium/banners"

    override fun createParser() = ResponseParser { data ->
        JSON.parseObject(data).getJSONArray("items").map {
            val json = it as JSONObject
            PremiumBannerEntity().apply {
                resource_type = json.getString("resource_type")
                // An unknown or missing resource_type resolves to no class, so resource stays null
                // while the banner itself is still kept in the list.
                resource = ResourceTypeResolver.resolveClass(resource_type)?.let { cls -> json.getObject("resource", cls) }
                (resource as? PremiumAdEntity)?.let { ad -> IvankaAdFetcher.fetchAd(ad, ad.id) }
            }
        }
    }
}
