/*
 * An ApiRequest for one-off calls of the article screens. The path is the request URL, params are
 * the query parameters, and the response is parsed into the given class. starArticle builds one
 * from a lambda that takes the place of onSuccess(t, isFromCache), so done runs on success and the
 * response text is ignored.
 */
package com.qualeno.newsdetail.Sub.api

import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser
import org.json.JSONObject

/** A request of the article pages: a path with its parameters, or with a JSON body (then a POST); data read as the type (String: the text). */
class DetailRequest<T>(
    private val path: String,
    private val type: Class<T>,
    callback: AccountCallback<T>,
    body: JSONObject? = null,
    private val params: Map<String, String>? = null
) : ApiRequest<T>(callback) {
    init {
        // Only a body switches the method to POST; without one, the base request's default method
        // stays.
        if (body != null) {
            setMethod(POST)
            setBody(body)
        }
    }

    override fun getRequestUrl() = path
    override fun getRequestParams() = params
    override fun createParser() = EntityParser(type)
}

/** Stars (favourites) the article for the signed-in reader, or unstars it; done runs once the server took it. */
fun starArticle(id: String?, star: Boolean, done: () -> Unit) =
    DetailRequest("apiv1/user/favourites", String::class.java, { _, _ -> done() }, JSONObject().put("id", id).put("star", star)).start()
