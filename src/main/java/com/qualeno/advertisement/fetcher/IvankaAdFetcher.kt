package com.qualeno.advertisement.fetcher

import com.qualeno.advertisement.model.ad.AdDataSource
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser
import com.qualeno.rpc.coroutine.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads an ad's content (title, images, landing page) by its id from the app's ad API. */
object IvankaAdFetcher {
    /** Blocking; null when there is no id or the ad cannot be loaded. */
    @JvmStatic
    fun fetch(id: String?): IvankaAdEntity? = if (id.isNullOrEmpty()) null
    else ApiRequest<IvankaAdEntity>("apiv1/advertising/ads/$id").apply { setResponseParser(EntityParser(IvankaAdEntity::class.java)) }.load().data

    /** Loads the ad's content into ad.ivankaAdEntity in the background, then tells the ad's observers. */
    @JvmStatic
    fun fetchAd(ad: AdDataSource, id: String?) {
        launch {
            ad.ivankaAdEntity = withContext(Dispatchers.IO) { fetch(id) } ?: return@launch
            ad.notifyDataSetChanged()
        }
    }
}
