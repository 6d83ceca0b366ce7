package com.qualeno.advertisement.fetcher

import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/**
 * Fills a premium ad with the ad server's answer for its id and tells the ad's observers.
 */
object IvankaAdFetcher {
    fun fetchAd(ad: PremiumAdEntity, id: String?) {
        object : ApiRequest<IvankaAdListEntity>(AccountCallback { result, _ ->
            result?.ivankaAdEntity?.let {
                ad.title = it.title
                ad.image_uri = it.firstImageResource?.uri
                ad.uri = it.landing_uri
                ad.notifyDataSetChanged()
            }
        }) {
            override fun getRequestUrl() = "apiv1/advertising/ads/$id"
            override fun createParser() = EntityParser(IvankaAdListEntity::class.java)
        }.start()
    }
}
