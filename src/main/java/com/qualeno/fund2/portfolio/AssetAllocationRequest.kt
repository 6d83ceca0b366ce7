/*
 * Requests a fund's asset allocation by code and parses the reply into FundAssetRateEntity;
 * getParser builds a new EntityParser on each call.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundAssetRateEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class AssetAllocationRequest(bundle: Bundle?) : BaseRequest<FundAssetRateEntity>(bundle) {
    /**
     * An absent key gives an empty code. A null bundle leaves it null, which the URL template
     * writes as the text null.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/asset_allocation?code=$code"
    }

    fun createParser() = EntityParser(FundAssetRateEntity::class.java)
}
