/*
 * Builds the fund page as a list of section models, each tied to a request class and sharing one
 * bundle that carries the fund code. The header model is also observed, so its loaded entity is
 * copied into a shared FundDetailTopEntity that the evaluation section holds too. Once views
 * exist, a FundCustomAdapter is installed on the list.
 */
package com.qualeno.fund2

import android.os.Bundle
import android.view.View
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.fund2.adapter.FundCustomAdapter
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.fund2.custom.FundAssetCustomModel
import com.qualeno.fund2.custom.FundRecordCustomModel
import com.qualeno.fund2.custom.FundWscnEvalCustomModel
import com.qualeno.fund2.custom.ResultTrendCustomModel
import com.qualeno.fund2.custom.TopCategoryCustomModel
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.model.TrendCacheEntity
import com.qualeno.fund2.portfolio.ArchivesRequest
import com.qualeno.fund2.portfolio.AssetAllocationRequest
import com.qualeno.fund2.portfolio.BigPositionRequest
import com.qualeno.fund2.portfolio.FundDetailTopRequest
import com.qualeno.fund2.portfolio.PerformanceTrendRequest
import com.qualeno.fund2.portfolio.RelatedArticleRequest
import com.qualeno.fund2.portfolio.WscnEvalRequest

/**
 * The fund page: the sections of the fund whose code is in the arguments, each loaded by its request.
 */
class FundDetailFragment : BaseRecycleFragment() {

    override fun buildModels(): MutableList<BaseCustomModel> {
        // Only "code" is passed on, and it is null without arguments. All sections share this
        // Bundle, but getApiBundle copies it for each request.
        val code = Bundle().apply { putString("code", arguments?.getString("code")) }
        // Sets both fields and returns the model itself, so the call can sit inline in the list
        // below.
        fun BaseCustomModel.load(api: Class<*>) = apply { bundle = code; apiClass = api }
        // The trend tabs in order: 1 month, 3 months, 1 year, 3 years, since inception (months; 0 for all).
        val trend = ResultTrendCustomModel(this).apply { cacheEntity = TrendCacheEntity(listOf(1, 3, 12, 36, 0), false) }
        // The header shows top: the header request's answer is copied into it, and the evaluation sets its score,
        // whichever arrives first.
        val top = FundDetailTopEntity()
        val header = FundRecordCustomModel(this).load(FundDetailTopRequest::class.java)
        header.observe(this) { rows ->
            val loaded = rows.singleOrNull() as? FundDetailTopEntity ?: return@observe
            // Republishing top fires this observer again with top itself, and the identity check
            // stops the loop there. For example, a loaded entity E arrives and its name, nav and
            // day_rate go into top. Then top is published, and the second call returns at the
            // check.
            if (loaded !== top) header.value = listOf(top.apply { fund_name = loaded.fund_name; nav = loaded.nav; day_rate = loaded.day_rate })
        }
        return mutableListOf(
            header,
            trend.load(PerformanceTrendRequest::class.java),
            FundWscnEvalCustomModel(this, top).load(WscnEvalRequest::class.java),
            FundAssetCustomModel(this).load(AssetAllocationRequest::class.java),
            TopCategoryCustomModel(this).load(BigPositionRequest::class.java),
            FundRecordCustomModel(this).load(ArchivesRequest::class.java),
            FundRecordCustomModel(this).load(RelatedArticleRequest::class.java))
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        adapter = FundCustomAdapter().apply { setModels(adapter.models) }
        recycleView.adapter = adapter
    }

    override fun shouldShowHeader() = false
}
