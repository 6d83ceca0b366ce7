/*
 * Fetches one article from the content API, with the path built from the bundle's "nid", and
 * parses it into NewsDetailEntity. Both article presenters call fetchDetail.
 */
package com.qualeno.newsdetail.Sub.api

import android.os.Bundle
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** The article of the bundle's "nid". */
class ArticleDetailRequest(private val bundle: Bundle?) : BaseRequest<NewsDetailEntity>(bundle) {
    /**
     * A missing bundle or nid puts "null" into the path.
     */
    override fun getUrl() = "apiv1/content/articles/" + bundle?.getString("nid")
    override fun getParser() = EntityParser(NewsDetailEntity::class.java)

    /** The article, fetched on the io scheduler. */
    fun fetchDetail(): Observable<NewsDetailEntity> = toObservable().subscribeOn(Schedulers.io())
}
