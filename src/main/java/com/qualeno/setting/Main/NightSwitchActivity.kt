/*
 * Shows the night-mode choices as a list and applies the chosen one from the title bar's submit
 * button. The activity-scoped NightSwitchViewModel is seeded with the saved mode before rows bind.
 * Rows change only its live selection. Submit compares that selection with the seed to decide
 * whether to save, broadcast and re-skin, and then always finishes.
 */
package com.qualeno.setting.Main

import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.richzjc.observer.EventCenter
import com.qualeno.baseui.activity.BaseActivity
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.baseui.manager.NightModeManager
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.setting.R
import com.qualeno.setting.model.NightSwitchModel
import com.qualeno.setting.viewmodel.NightSwitchViewModel

class NightSwitchActivity : BaseActivity() {

    /**
     * Scoped to this activity, so a row holder that asks ViewModelProvider with this activity as
     * owner gets this same instance and selection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(NightSwitchViewModel::class.java)
    }

    override fun getPages(): MutableList<BaseCustomModel> = mutableListOf()

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)

        // Must run before rows bind: it sets both the baseline for hasPendingChange and the live
        // value that rows read to mark the selected item.
        viewModel.setSelectedType(NightModeManager.getSavedNightMode())

        view?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))

        titleBar?.setTitle(ResourceUtils.getString(R.string.setting_night_now))
        titleBar?.setRightBtn2Text(ResourceUtils.getString(R.string.setting_submit_text))

        titleBar?.setRightBtn2OnclickListener {
            if (viewModel.hasPendingChange()) {
                // Read before saving because resolveNightMode gives the effective state, which can
                // stay the same while the stored choice changes, e.g. moving from follow-system to
                // night while the system is already dark.
                val lastNightState = NightModeManager.resolveNightMode()

                NightModeManager.saveNightMode(viewModel.getSelectedType())
                EventCenter.getInstance().post(EventKeys.NIGHT_MODE_CHANGE)
                ActivityStack.getInstance().toggleNightModeAll()

                // Re-apply skins only when the effective mode actually changed
                if (lastNightState != NightModeManager.resolveNightMode()) {
                    ActivityStack.getInstance().changeSkinAll()
                }
            }
            finish()
        }
    }

    override fun doInitData() {
        super.doInitData()
        val models = mutableListOf<NightSwitchModel>()

        // Follow-system is offered only on API 28 (P) and above; below that the list holds just
        // day and night, in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            models += NightSwitchModel().apply {
                type = NightModeManager.MODE_FOLLOW_SYSTEM
                title = ResourceUtils.getString(R.string.base_follow_system)
            }
        }

        models += NightSwitchModel().apply {
            type = NightModeManager.MODE_DAY
            title = ResourceUtils.getString(R.string.base_night_normal)
        }

        models += NightSwitchModel().apply {
            type = NightModeManager.MODE_NIGHT
            title = ResourceUtils.getString(R.string.base_night_night)
        }
        adapter?.setData(models)
    }

    override fun isToolbarVisible(): Boolean = false

    override fun isLoginRequired(): Boolean = false

    override fun isEventBusRegistered(): Boolean = false

    override fun isRecreate(): Boolean = false
}
