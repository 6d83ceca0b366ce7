/*
 * Request for one text live room. It builds the room's relative path, parses the response into
 * `LiveTextEntity` and passes it to the callback. The companion gives the push-socket address
 * built on the same base URL.
 */
package com.qualeno.liveroom.livetext.api

import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiConfig
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/** A text live room by its id; WEB_SOCKET_URL is the room push socket on the rpc server. */
class LiveTextApi(private val resourceId: String, callback: AccountCallback<LiveTextEntity>) :
        ApiRequest<LiveTextEntity>(callback) {

    /**
     * Relative to the API base; id 42 gives "livenews/42".
     */
    override fun getRequestUrl() = "livenews/$resourceId"

    override fun createParser() = EntityParser(LiveTextEntity::class.java)

    companion object {
        // This is a getter, so the value is rebuilt from `BASE_URL` on every read.
        val WEB_SOCKET_URL: String get() = ApiConfig.BASE_URL + "livenews/socket?platform=android"
    }
}
