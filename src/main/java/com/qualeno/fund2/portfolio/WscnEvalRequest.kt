/*
 * Requests the evaluation for fund_code through a relative path with no ApiBaseUrl prefix, and
 * parses the reply into FundWscnEvalEntity.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser

class WscnEvalRequest(bundle: Bundle?) : BaseRequest<FundWscnEvalEntity>(bundle) {

    /**
     * Sent as fund_code. It is empty when the key is absent and null without a bundle.
     */
    private var code: String? = bundle?.getString("code", "")

    override fun getParser(): ResponseParser {
        return createParser()
    }

    override fun getUrl(): String {
        return "lazycatapiv1/fund_selection/fund_wscn_eval?fund_code=$code"
    }

    fun createParser() = EntityParser(FundWscnEvalEntity::class.java)
}
