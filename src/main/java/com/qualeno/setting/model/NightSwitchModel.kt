/*
 * A plain holder of a type and a title for one list row. It names the holder class for its rows
 * and opts out of the rest of the contract.
 */
package com.qualeno.setting.model

import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.setting.holder.NightSwitchHolder

/**
 * One row of the night-mode picker: the NightModeManager mode it stands for and its label; shown by NightSwitchHolder.
 */
class NightSwitchModel : CustomModelContract {
    var type: Int = 0
    var title: String? = null

    override fun getHolderClass(): Class<out BaseRecycleViewHolder<*>> = NightSwitchHolder::class.java

    override fun bindCustomModel(customModel: BaseCustomModel?) {}

    /**
     * Every row reports header 0 and no sticky holder, and bindCustomModel ignores what it is
     * given.
     */
    override fun getHeaderId(): Long = 0

    override fun getStickyHolderClass(): Class<out BaseRecycleViewHolder<*>>? = null
}
