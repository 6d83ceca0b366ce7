/*
 * Fetches the performance trend for a fund and an interval and turns the reply into chart data.
 * The request reads code, interval and need_cut from the bundle, puts all three in the query, and
 * hands code and interval to PerformanceTrendParser. The parser takes the series keyed by the
 * fund's code and the one keyed 000300.SS out of candles. It builds one ResultTrendChildEntity per
 * series found, fund first, while accumulating date and value ranges shared by both. Monetary
 * funds keep the raw ranges; other funds get padded axis bounds from calcAxisBounds, which throws
 * NullPointerException when entity.maxLines is null.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import android.text.TextUtils
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.ResultTrendChildEntity
import com.qualeno.fund2.model.ResultTrendPointEntity
import com.qualeno.global.config.ApiBaseUrl
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.NumberFormatUtils
import com.qualeno.rpc.BaseRequest
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.roundToInt

class PerformanceTrendRequest(bundle: Bundle): BaseRequest<FundResultTrendEntity>(bundle){
    var code: String? = bundle.getString("code", "")
    /**
     * Sent as the interval query value and stored again as selectIndex on the parsed entity.
     */
    var interval: Int = bundle.getInt("interval", 0)
    var needCut : Boolean = bundle.getBoolean("need_cut",false)

    override fun getParser(): ResponseParser {
        return PerformanceTrendParser(code,interval)
    }

    override fun getUrl(): String {
        return "${ApiBaseUrl.getBaseUrl()}fund_portfolio/home/performance_trend?interval=$interval&code=$code&need_cut=$needCut"
    }

    class PerformanceTrendParser(val code: String?, val interval: Int) : ResponseParser{
        override fun parseResponse(s: String?): Any? {
            return parse(s)
        }

        /**
         * Returns null for a null or empty body, or for empty candles. Malformed JSON throws
         * JSONException out of parse.
         */
        fun parse(s: String?): FundResultTrendEntity? {
            if (s == null || TextUtils.isEmpty(s)) {
                return null
            }

            //返回2个线数据信息(当前产品，沪深300)
            val jsonObject = JSONObject(s)
            // candles is an object keyed by series code; optString yields its text, which is
            // parsed again just below.
            val candlesString = jsonObject.optString("candles", "")
            if (TextUtils.isEmpty(candlesString)) {
                return null
            }

            val fundTrendEntity = FundResultTrendEntity()
            fundTrendEntity.is_monetary_fund = jsonObject.optBoolean("is_monetary_fund", false)

            val candlesJson = JSONObject(candlesString)
            var currentFundTrendStr = ""
            var hsFundTrendStr = ""
            // A key equal to code goes to the fund series even if code is 000300.SS. Keys that
            // match neither are ignored.
            val itr = candlesJson.keys()
            while (itr.hasNext()) {
                val key = itr.next()
                if (TextUtils.equals(code, key)) {
                    //当前产品
                    currentFundTrendStr = candlesJson.optString(key, "")
                } else if (TextUtils.equals("000300.SS", key)) {
                    hsFundTrendStr = candlesJson.optString(key, "")
                }
            }

            //7日年化
            var sevenMax: Double = 0.0
            // Together with sevenMax above and the thousand pair below, these ranges are shared by
            // both series. The seven range follows rate for monetary funds and accu_profit
            // otherwise. The thousand range follows price and only moves for monetary funds.
            var sevenMin: Double = 0.0
            //万份数据
            var thousandMax: Double = 0.0
            var thousandMin: Double = 0.0

            var list = ArrayList<ResultTrendChildEntity>()
            // Seeded so that the first point replaces them. With no points at all, startDate stays
            // Long.MAX_VALUE and endDate stays 0.
            var startDate: Long = Long.MAX_VALUE
            var endDate: Long = 0
            if (!TextUtils.isEmpty(currentFundTrendStr)) {
                // Only monetary funds get a price series. For other funds thousandPoints stays
                // null on the child.
                val thousandPoints: ArrayList<ResultTrendPointEntity>? = if (fundTrendEntity.is_monetary_fund) ArrayList() else null
                val sevenPoints = ArrayList<ResultTrendPointEntity>()
                val resultTrendEntity = ResultTrendChildEntity()
                resultTrendEntity.paintColor = ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_stock)
                resultTrendEntity.title = ResourceUtils.getString(R.string.fund_trend_current)
                val jObj = JSONObject(currentFundTrendStr)
                val lins = jObj.optString("lines", "")
                // A series object without lines makes JSONArray throw JSONException here.
                val jsonArray = JSONArray(lins)
                if (jsonArray.length() > 0) {
                    // The last point supplies the headline value. For monetary funds that is the
                    // rate plus the raw price text; for other funds it is accu_profit. Values
                    // above zero get a leading +, so accu_profit 3.2 becomes + then
                    // NumberFormatUtils' text for 3.2 then %, while 0 or -1 gets no +.
                    val lastJO = jsonArray.optJSONObject(jsonArray.length() - 1)
                    //处理7日年化与万份收益结束点
                    if (fundTrendEntity.is_monetary_fund) {
                        val lastThousand = lastJO.optDouble("price",0.0)
                        val rate = lastJO.optDouble("rate",0.0)
                        resultTrendEntity.sevenTrendValue = ("${if (rate > 0) "+" else ""}${NumberFormatUtils.format(rate)}%")
                        resultTrendEntity.thousandTrendValue = lastThousand.toString()
                    } else {
                        val accuProfit = lastJO.optDouble("accu_profit",0.0)
                        resultTrendEntity.notMonetryTrendValue = ("${if (accuProfit > 0) "+" else ""}${NumberFormatUtils.format(accuProfit)}%")
                    }

                    // Each point widens the date range and the value ranges. In this fund loop, i
                    // == 0 seeds min and max with the first value, so the 0.0 start is discarded.
                    for (i in 0..jsonArray.length() - 1) {
                        val pointJO = jsonArray.optJSONObject(i)
                        val thousand = pointJO.optDouble("price",0.0)
                        var rate = pointJO.optDouble("rate",0.0)
                        val date = pointJO.optLong("date",0)
                        val accuProfit = pointJO.optDouble("accu_profit",0.0)
                        startDate = if (startDate > date) date else startDate
                        endDate = if (endDate < date) date else endDate

                        // For non-monetary funds accu_profit takes the place of rate, so
                        // sevenPoints and sevenMax/sevenMin follow it.
                        rate = if(fundTrendEntity.is_monetary_fund) rate else accuProfit
                        sevenMax = if (i == 0) rate else if (sevenMax < rate) rate else sevenMax
                        sevenMin = if (i == 0) rate else if (sevenMin > rate) rate else sevenMin
                        // The x value is date * 1000, while startDate and endDate keep the
                        // unscaled date.
                        sevenPoints.add(ResultTrendPointEntity(rate.toFloat(), date * 1000))

                        if (fundTrendEntity.is_monetary_fund) {
                            thousandMax = if (i == 0) thousand else if (thousandMax < thousand) thousand else thousandMax
                            thousandMin = if (i == 0) thousand else if (thousandMin > thousand) thousand else thousandMin
                            thousandPoints?.add(ResultTrendPointEntity(thousand.toFloat(), date * 1000))
                        }
                    }
                }
                resultTrendEntity.thousandPoints = thousandPoints
                resultTrendEntity.sevenPoints = sevenPoints
                list.add(resultTrendEntity)

            }
            if (!TextUtils.isEmpty(hsFundTrendStr)) {
                val sevenPoints = ArrayList<ResultTrendPointEntity>()
                val thousandPoints: ArrayList<ResultTrendPointEntity>? = if (fundTrendEntity.is_monetary_fund) ArrayList() else null
                val resultTrendEntity = ResultTrendChildEntity()
                resultTrendEntity.paintColor = ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_deposite)
                resultTrendEntity.title = (ResourceUtils.getString(R.string.fund_trend_hs_300))
                val jObj = JSONObject(hsFundTrendStr)
                val lins = jObj.optString("lines", "")
                val jsonArray = JSONArray(lins)
                if (jsonArray.length() > 0) {
                    val lastJO = jsonArray.optJSONObject(jsonArray.length() - 1)
                    //处理7日年化与万份收益结束点
                    if (fundTrendEntity.is_monetary_fund) {
                        val lastThousand = lastJO.optDouble("price",0.0)
                        val rate = lastJO.optDouble("rate",0.0)
                        resultTrendEntity.sevenTrendValue = ("${if (rate > 0) "+" else ""}${NumberFormatUtils.format(rate)}%")
                        resultTrendEntity.thousandTrendValue = lastThousand.toString()
                    } else {
                        val accuProfit = lastJO.optDouble("accu_profit",0.0)
                        resultTrendEntity.notMonetryTrendValue = ("${if (accuProfit > 0) "+" else ""}${NumberFormatUtils.format(accuProfit)}%")
                    }
                    // This loop never reseeds, so it extends whatever range the fund series left.
                    // With no fund series the 0.0 start stays in range; for example, 000300.SS
                    // accu_profit values 2 and 5 give sevenMin 0 and sevenMax 5.
                    for (i in 0..jsonArray.length() - 1) {
                        val pointJO = jsonArray.optJSONObject(i)
                        var rate = pointJO.optDouble("rate",0.0)
                        val thousand = pointJO.optDouble("price",0.0)
                        val date = pointJO.optLong("date",0)
                        val accuProfit = pointJO.optDouble("accu_profit",0.0)
                        startDate = if (startDate > date) date else startDate
                        endDate = if (endDate < date) date else endDate
                        rate = if(fundTrendEntity.is_monetary_fund) rate else accuProfit
                        sevenMin = if (sevenMin > rate) rate else sevenMin
                        sevenMax = if (sevenMax < rate) rate else sevenMax
                        sevenPoints.add(ResultTrendPointEntity(rate.toFloat(), date * 1000))
                        if (fundTrendEntity.is_monetary_fund) {
                            thousandMin = if (thousandMin > thousand) thousand else thousandMin
                            thousandMax = if (thousandMax < thousand) thousand else thousandMax
                            thousandPoints?.add(ResultTrendPointEntity(thousand.toFloat(), date * 1000))
                        }
                    }
                }
                resultTrendEntity.thousandPoints =thousandPoints
                resultTrendEntity.sevenPoints = sevenPoints
                list.add(resultTrendEntity)
            }
            fundTrendEntity.list = list
            fundTrendEntity.startDate = startDate
            fundTrendEntity.endDate = endDate

            // Monetary funds use the raw ranges, and other funds pass both ranges through
            // calcAxisBounds. For other funds the thousand range is still 0 to 0, so it goes
            // through the equal-ends branch.
            if (fundTrendEntity.is_monetary_fund) {
                fundTrendEntity.sevenMinValue = sevenMin
                fundTrendEntity.sevenMaxValue = sevenMax
                fundTrendEntity.thousandMinValue = thousandMin
                fundTrendEntity.thousandMaxValue = thousandMax
            } else {
                //计算上下界
                //7日年化
                val sevenBounds = calcAxisBounds(fundTrendEntity,sevenMax,sevenMin)
                fundTrendEntity.sevenMinValue = sevenBounds.second
                fundTrendEntity.sevenMaxValue = sevenBounds.first

                //处理万份坐标
                val thousandBounds = calcAxisBounds(fundTrendEntity,thousandMax,thousandMin)
                fundTrendEntity.thousandMinValue = thousandBounds.second
                fundTrendEntity.thousandMaxValue = thousandBounds.first
            }

            fundTrendEntity.selectIndex = interval
            return fundTrendEntity
        }

        /**
         * Pads the range by 5% each way and splits maxLines cells between the parts above and
         * below zero, in proportion to their sizes. It then uses one cell height on both sides, so
         * zero falls on a cell boundary, and returns (max, min). Trace with maxLines 4, max 10,
         * min -2: axisMax 10.6, axisMin -2.63, 3 cells above and 1 below, cell height max(2.63,
         * 3.53) = 3.53, result (10.6, -3.53).
         */
        private fun calcAxisBounds(entity: FundResultTrendEntity, max: Double, min: Double): Pair<Double, Double> {
            val maxLines = entity.maxLines ?: throw  NullPointerException()
            var axisMax = max
            var axisMin = min
            axisMax += (axisMax - axisMin) * 0.05
            // Uses the already padded axisMax, so the lower pad is 5% of the widened span: -2 -
            // 12.6 * 0.05 = -2.63.
            axisMin -= (axisMax - axisMin) * 0.05
            //如果max,min相等,则上下各取0.05
            if(axisMax == axisMin) {
                // Equal ends, such as 0 and 0, are widened to a band of 0.05 on each side.
                axisMax += 0.05
                axisMin -= 0.05
            }
            //计算max,min分别占比
            var maxCellCount :Int = (maxLines * axisMax / (abs(axisMin) + axisMax)).roundToInt()
            var minCellCount :Int = (maxLines * abs(axisMin) / (abs(axisMin) + axisMax)).roundToInt()
            // Gives each side at least one cell by taking one from the other side, which keeps the
            // total at maxLines.
            if (maxCellCount == 0) {
                maxCellCount += 1
                minCellCount -= 1
            }
            if(minCellCount == 0) {
                maxCellCount -= 1
                minCellCount += 1
            }
            // The larger per-cell need wins, so both padded ends fit inside their cell counts.
            var perHeightValue : Double = Math.max(abs(axisMin)/minCellCount,axisMax/maxCellCount)
            axisMax = maxCellCount *perHeightValue
            axisMin = -minCellCount *perHeightValue
            return Pair(axisMax,axisMin)
        }
    }
}
