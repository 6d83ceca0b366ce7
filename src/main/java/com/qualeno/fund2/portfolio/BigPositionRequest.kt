/*
 * Requests a fund's largest positions for the bundle's code and parses the reply into
 * FundTopCategoryEntity through a new EntityParser.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundTopCategoryEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class BigPositionRequest(bundle: Bundle?) : BaseRequest<FundTopCategoryEntity>(bundle) {
    /**
     * Interpolated as-is into the query. It is empty when the key is absent and null when there is
     * no bundle.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/big_position?code=$code"
    }


    fun createParser() = EntityParser(FundTopCategoryEntity::class.java)
}
