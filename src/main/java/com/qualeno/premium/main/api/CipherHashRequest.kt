/*
 * An ApiRequest whose URL is the api string given at construction, passed through unchanged.
 * EntityParser turns each response into a CipherHashEntity for the callback.
 */
package com.qualeno.premium.main.api

import com.kronos.network.parser.ResponseParser
import com.qualeno.premium.main.model.CipherHashEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.EntityParser

/**
 * Asks the API path a page names to check an anti-counterfeit hash.
 */
class CipherHashRequest(callback: AccountCallback<CipherHashEntity>, private val api: String?) :
    ApiRequest<CipherHashEntity>(callback) {

    override fun createParser(): ResponseParser = EntityParser(CipherHashEntity::class.java)

    /**
     * A null api gives a null request URL.
     */
    override fun getRequestUrl(): String? = api
}
