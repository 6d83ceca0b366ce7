/*
 * Loads one ad from the ad endpoint by id in two ways. fetch blocks the calling thread and returns
 * the ad. fetchAd starts an asynchronous request and, when it succeeds, copies the title, the
 * first image URI and the landing URI into a PremiumAdEntity, then notifies that ad's observers so
 * views showing it can update.
 */
package com.qualeno.advertisement.fetcher

import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/** Loads an ad's content (title, images, landing page) by its id from the app's ad API. */
object IvankaAdFetcher {
    /** Blocking; null when there is no id or the ad cannot be loaded. */
    @JvmStatic
    fun fetch(id: String?): IvankaAdEntity? = if (id.isNullOrEmpty()) null
    else ApiRequest<IvankaAdListEntity>("apiv1/advertising/ads/$id").apply { setResponseParser(EntityParser(IvankaAdListEntity::class.java)) }.load().data?.ivankaAdEntity

    /**
     * Fills a premium ad with the ad server's answer for its id and tells the ad's observers.
     */
    fun fetchAd(ad: PremiumAdEntity, id: String?) {
        // Only a non-null ad in the result changes the premium ad; otherwise its fields stay as
        // they were and no observer is notified.
        object : ApiRequest<IvankaAdListEntity>(AccountCallback { result, _ ->
            result?.ivankaAdEntity?.let {
                ad.title = it.title
                // Null when the ad has no image resource, so the image URI is cleared rather than
                // kept.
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
