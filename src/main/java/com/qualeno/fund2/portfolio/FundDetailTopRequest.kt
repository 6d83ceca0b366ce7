/*
 * Requests the top section of a fund's detail from the profit endpoint and parses the reply into
 * FundDetailTopEntity.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class FundDetailTopRequest(bundle: Bundle?): BaseRequest<FundDetailTopEntity>(bundle) {
    /**
     * Interpolated as-is into the query. It is empty when the key is absent, and null when there
     * is no bundle, which the template writes as null.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/profit?code=$code"
    }

    fun createParser() = EntityParser(FundDetailTopEntity::class.java)
}
