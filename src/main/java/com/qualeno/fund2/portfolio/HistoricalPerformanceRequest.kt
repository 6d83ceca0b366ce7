/*
 * Requests a fund's historical performance by code; the parser is a fully qualified EntityParser
 * bound to FundHistResultListEntity, created anew on each getParser call.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundHistResultListEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest

class HistoricalPerformanceRequest(bundle: Bundle?) : BaseRequest<FundHistResultListEntity>(bundle) {
    /**
     * An absent key gives an empty code. A null bundle leaves it null, and the URL then carries
     * the text null.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/historical_performance?code=$code"
    }

    fun createParser() = com.qualeno.rpc.EntityParser(FundHistResultListEntity::class.java)
}
