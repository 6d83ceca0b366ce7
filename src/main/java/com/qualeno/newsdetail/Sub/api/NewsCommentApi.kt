package com.qualeno.newsdetail.Sub.api

import android.os.Bundle
import com.qualeno.newsdetail.Sub.model.CommentPageEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

/** A page of comments; the bundle's entries (nid, type, cursor, limit, is_hot, ...) are its parameters. */
class NewsCommentApi(bundle: Bundle) : BaseRequest<CommentPageEntity>(bundle) {
    override fun getUrl() = "apiv1/comment/list"
    override fun getParams() = getHashMapFromBundle()
    override fun getParser() = EntityParser(CommentPageEntity::class.java)
}
