/*
 * Binds one night-mode option row and keeps its selected mark in step with the shared selection.
 * Each holder observes the activity-scoped NightSwitchViewModel, so a click on any row sets the
 * LiveData and every observing holder re-marks itself. bind also marks directly from the current
 * value, so recycled rows show the right state at once.
 */
package com.qualeno.setting.holder

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.manager.NightModeManager
import com.qualeno.global.customView.SettingItemView
import com.qualeno.setting.R
import com.qualeno.setting.model.NightSwitchModel
import com.qualeno.setting.viewmodel.NightSwitchViewModel

class NightSwitchHolder(context: Context?) : BaseRecycleViewHolder<NightSwitchModel>(context) {

    private val viewModel by lazy {
        // The context must be the hosting activity, acting as both ViewModelStoreOwner and
        // LifecycleOwner; otherwise this cast and the one at observe throw.
        ViewModelProvider(context as ViewModelStoreOwner).get(NightSwitchViewModel::class.java)
    }

    init {
        // Mark the item whose type matches the current selection
        viewModel.typeLiveData.observe(context as LifecycleOwner) {
            with(rootView as? SettingItemView) {
                if (it == model?.type) {
                    this?.setSettingType(SettingItemView.TYPE_SELECTED)
                } else {
                    this?.setSettingType(SettingItemView.TYPE_NONE)
                }
            }
        }

        itemView?.setOnClickListener {
            // A row with no model yet selects follow-system.
            viewModel.updateSelectedType(model?.type ?: NightModeManager.MODE_FOLLOW_SYSTEM)
        }
    }

    override fun getLayoutId(): Int = R.layout.set_recycler_item_night_switch

    override fun bind(data: NightSwitchModel?) {
        model = data
        with(rootView as? SettingItemView) {
            this?.setLeftText(data?.title)
        }
        val selectType = viewModel.getSelectedType()
        with(rootView as? SettingItemView) {
            if (data != null && selectType == data.type) {
                this?.setSettingType(SettingItemView.TYPE_SELECTED)
            } else {
                this?.setSettingType(SettingItemView.TYPE_NONE)
            }
        }
    }
}
