package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundPurchaseInfoEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class PurchaseInfoRequest(bundle: Bundle?): BaseRequest<FundPurchaseInfoEntity>(bundle) {
    /**
     * Code is empty without the key, or null without a bundle, which the URL renders as "null".
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/purchase_info?code=$code"
    }

    fun createParser() = EntityParser(FundPurchaseInfoEntity::class.java)
}
