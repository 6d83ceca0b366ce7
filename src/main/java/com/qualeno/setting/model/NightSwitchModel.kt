package com.qualeno.setting.model

/**
 * One row of the night-mode picker: the NightModeManager mode it stands for and its label.
 */
class NightSwitchModel {
    var type: Int = 0
    var title: String? = null
}
