/*
 * Builds the request for a fund's archives record: the bundle's code goes into the query string,
 * and the reply is parsed into FundRecordEntity by a new EntityParser on each getParser call.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundRecordEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class ArchivesRequest(bundle: Bundle?) : BaseRequest<FundRecordEntity>(bundle) {

    /**
     * An absent key gives an empty code. A null bundle leaves it null, and the template then
     * writes the text null.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/archives?code=$code"
    }

    fun createParser() = EntityParser(FundRecordEntity::class.java)
}
