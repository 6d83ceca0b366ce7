package com.qualeno.fund2.custom

import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.model.ResultListModel

/**
 * A custom model for a paged list: each page's results are added to the rows, and a refresh
 * starts the rows again.
 */
abstract class BaseCustomListModel<T : ResultListModel<*>>(owner: LifecycleOwner?) : BaseCustomModel(owner) {

    fun onSuccess(entity: T?, rows: ArrayList<Any?>) {
        if (pullToRefresh) {
            rows.clear()
        }
        entity?.getResults()?.let { rows.addAll(it) }
    }
}
