/*
 * Plain holder for one chart line; every field starts as null or 0, so a line without points has
 * null lists rather than empty ones.
 */
package com.qualeno.fund2.model

/**
 * One line of the performance trend chart (the fund or the CSI 300): its colour, title, end-of-line
 * labels and points. thousandPoints exist only for monetary funds; sevenPoints hold the 7-day
 * annualised rate for monetary funds and the cumulative return otherwise.
 */
class ResultTrendChildEntity {
    var paintColor: Int = 0
    var title: String? = null
    var sevenTrendValue: String? = null
    var thousandTrendValue: String? = null
    var notMonetryTrendValue: String? = null
    var thousandPoints: ArrayList<ResultTrendPointEntity>? = null
    var sevenPoints: ArrayList<ResultTrendPointEntity>? = null
}
