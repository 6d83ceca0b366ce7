package com.qualeno.fund2.model

/**
 * One point of a trend line: the value and its time in milliseconds.
 */
class ResultTrendPointEntity(var value: Float, var time: Long)
