package com.qualeno.advertisement.fetcher

import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/** Loads an ad's content (title, images, landing page) by its id from the app's ad API. */
object IvankaAdFetcher {
    /** Blocking; null when there is no id or the ad cannot be loaded. */
    @JvmStatic
    fun fetch(id: String?): IvankaAdEntity? = if (id.isNullOrEmpty()) null
    else ApiRequest<IvankaAdEntity>("apiv1/advertising/ads/$id").apply { setResponseParser(EntityParser(IvankaAdEntity::class.java)) }.load().data
}
