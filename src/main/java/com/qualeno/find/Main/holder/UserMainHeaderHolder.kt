/*
 * Each bind shows or hides the header's VIP view from the app-wide setting; the header model
 * itself is never read.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.find.UserMainHeaderModel
import com.qualeno.find.Main.widget.UserMainVipView
import com.qualeno.find.R
import com.qualeno.helper.utils.AppSettings

class UserMainHeaderHolder(context: Context) :BaseRecycleViewHolder<UserMainHeaderModel>(context){

    override fun bindData(headerModel: UserMainHeaderModel?) {
        // The setting is checked on every bind, so a recycled header follows a changed setting,
        // and a layout without vip_view is skipped by the safe call.
        if(AppSettings.isVipHidden()){
            itemView.findViewById<UserMainVipView>(R.id.vip_view)?.visibility = View.GONE
        }
        else{
            itemView.findViewById<UserMainVipView>(R.id.vip_view)?.visibility = View.VISIBLE
        }
    }


    override fun getLayoutId(): Int =R.layout.find_recycler_user_main_header
}
