/*
 * Supplies the footer row for the user main list; its layout is fixed and binding reads nothing
 * from the model.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.find.UserMainFooterModel
import com.qualeno.find.R

class UserMainFooterViewHolder(context: Context?):BaseRecycleViewHolder<UserMainFooterModel>(context){
    override fun bindData(entity: UserMainFooterModel?) {
    }

    override fun getLayoutId(): Int =R.layout.find_recycler_item_user_main_footer
}
