/*
 * Extends a section model with page-number paging: getApiBundle adds the page number, and
 * onSuccess grows the rows and advances the page.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.model.ResultListModel

/**
 * A custom model for a paged list: each page's results are added to the rows, and a refresh
 * starts the rows again.
 */
abstract class BaseCustomListModel<T : ResultListModel<*>>(owner: LifecycleOwner?) : BaseCustomModel(owner) {

    /** The page the next request asks for ("page", from 1); a refresh asks for the first. */
    var page: Int = 1

    override fun getApiBundle(): Bundle = super.getApiBundle().apply { putInt("page", if (pullToRefresh) 1 else page) }

    fun onSuccess(entity: T?, rows: ArrayList<Any?>) {
        if (pullToRefresh) {
            rows.clear()
        }
        entity?.getResults()?.let { rows.addAll(it) }
        // Page 3 without a refresh becomes 4, and any refresh sets it to 2. A null entity leaves
        // the page as it is, so the same page is asked for again.
        if (entity != null) page = (if (pullToRefresh) 1 else page) + 1
    }
}
