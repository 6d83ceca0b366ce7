/*
 * Requests one page of comments and parses it into Page, which holds the results, the cursor for
 * the next page and the total count. getHashMapFromBundle, inherited from the base request, turns
 * the bundle into the parameters.
 */
package com.qualeno.newsdetail.Sub.api

import android.os.Bundle
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

/** A page of comments; the bundle's entries (nid, type, cursor, limit, is_hot, ...) are its parameters. */
class NewsCommentApi(bundle: Bundle) : BaseRequest<NewsCommentApi.Page>(bundle) {
    override fun getUrl() = "apiv1/comment/list"
    override fun getParams() = getHashMapFromBundle()
    override fun getParser() = EntityParser(Page::class.java)

    class Page {
        var results: List<NewCommentEntity>? = null
        var next_cursor = ""
        var total_count = 0
    }
}
