/*
 * Hands grid binding to the row's inflated root view, which must be a UserMainGridView for
 * anything to appear.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.find.UserMainGridModel
import com.qualeno.find.Main.widget.UserMainGridView
import com.qualeno.find.R

class UserMainGridHolder(context: Context?) : BaseRecycleViewHolder<UserMainGridModel>(context) {

    override fun bindData(entity: UserMainGridModel?) {
        // The safe cast means that a layout root of any other type leaves the row unbound, without
        // an exception.
        val userMainGridView = rootView as? UserMainGridView
        userMainGridView?.bindData(entity)
    }

    override fun getLayoutId(): Int = R.layout.find_recycler_user_main_grid
}
