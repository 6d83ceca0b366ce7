/*
 * Holds the night-mode page's selection: a baseline set once when the page opens and a LiveData
 * value that rows change and observe.
 */
package com.qualeno.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualeno.baseui.manager.NightModeManager

class NightSwitchViewModel : ViewModel() {
    // Type the page was opened with, compared against the current selection
    private var selectedType: Int = 0
    val typeLiveData: MutableLiveData<Int> = MutableLiveData()

    fun setSelectedType(type: Int) {
        selectedType = type
        updateSelectedType(selectedType)
    }

    fun getSelectedType(): Int {
        return typeLiveData.value ?: NightModeManager.MODE_FOLLOW_SYSTEM
    }

    fun updateSelectedType(type: Int){
        typeLiveData.value = type
    }

    /**
     * True when nothing was published or the live value differs from the baseline. If the page
     * opened with day, tapping night gives true and tapping day again gives false.
     */
    fun hasPendingChange(): Boolean {
        val current = typeLiveData.value
        return current == null || selectedType != current
    }

}
