package com.qualeno.fund2.data

import com.qualeno.fund2.model.FundResultTrendEntity

/**
 * What the trend lines show: a result and its trend type. TrendLineChildView animates the lines
 * again when this changes.
 */
data class TrendData(val entity: FundResultTrendEntity, val trendType: Int)
