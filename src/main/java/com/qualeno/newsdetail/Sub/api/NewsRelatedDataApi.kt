/*
 * Requests an article's related data by its id, with the VIP type as the only parameter.
 */
package com.qualeno.newsdetail.Sub.api

import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.rpc.BaseApi
import com.qualeno.rpc.EntityParser

/** What goes with the article: related discussions and articles, comment count, live rooms. */
class NewsRelatedDataApi(private val nid: String?, private val vipType: String?) : BaseApi<NewsRelatedDataEntity>() {
    override fun getUrl() = "apiv1/content/articles/$nid/related"
    /**
     * A null vipType is sent as an empty string rather than left out.
     */
    override fun getParams() = mapOf("vip_type" to (vipType ?: ""))
    override fun getParser() = EntityParser(NewsRelatedDataEntity::class.java)
}
