/*
 * A vertical list that shows the holding rows through one FundCustomAdapter, created with the view
 * and reused for every bind.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.fund2.adapter.FundCustomAdapter

/**
 * The largest-positions card: one row per holding.
 */
class FundTopCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val rows = FundCustomAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = rows
    }

    fun bindData(entries: List<Any>?) {
        // Each bind hands the whole entry list to that same adapter.
        rows.setData(entries)
    }
}
