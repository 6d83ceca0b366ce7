/*
 * A POST to the attachment-email endpoint; every bundle entry, turned into a string, becomes a
 * request parameter.
 */
package com.qualeno.newsdetail.Sub.api

import android.os.Bundle
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest

/** Asks the server to mail an article's attachment (att_name, att_url, article_id) to the signed-in reader. */
class FeedbackEmailSender(callback: AccountCallback<String>, private val bundle: Bundle) : ApiRequest<String>(callback) {
    init {
        setMethod(POST)
    }

    override fun getRequestUrl() = "apiv1/user/attachment/email"
    /**
     * Each value goes through toString, so a null value is sent as the text "null".
     */
    override fun getRequestParams() = bundle.keySet().associateWith { bundle.get(it).toString() }
}
