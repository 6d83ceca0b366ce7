package com.qualeno.find.Main.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.richzjc.observer.EventCenter
import com.qualeno.global.message.MessageCountFetcher
import com.qualeno.global.message.MsgCountListEntity
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.coroutine.launch
import kotlinx.coroutines.delay

object FindTabPresenter {

    private fun requestMsgCount() {
        MessageCountFetcher(FindTabMsgCallback()).execute()
    }

    fun startPolling(owner: LifecycleOwner?) {
        launch {
            requestMsgCount()
            // Set when a scheduled fetch was skipped because the owner was not resumed
            var isDelay = false
            owner?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResumeMethod() {
                    if (isDelay) {
                        requestMsgCount()
                    }
                }
            })
            delay(300000L)
            while (true) {
                isDelay = true
                var lifecycle = owner?.lifecycle
                if (lifecycle != null) {
                    if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                        isDelay = false
                        requestMsgCount()
                    }
                } else {
                    isDelay = false
                    requestMsgCount()
                }
                delay(300000L)
            }
        }
    }

    fun getCachedMsgCount(): Int {
        return PreferenceUtils.getInt(TAB_TAG_FIND_NUM_KEY, 0)
    }

    class FindTabMsgCallback : AccountCallback<MsgCountListEntity> {
        override fun onError(code: Int, message: String?) {

        }

        override fun onSuccess(entity: MsgCountListEntity?, fromCache: Boolean) {
            PreferenceUtils.putInt(TAB_TAG_FIND_NUM_KEY, entity?.total_count ?: 0)
            EventCenter.getInstance().post(EventKeys.MSG_COUNT_CHANGED, entity?.total_count ?: 0)
        }
    }

    const val TAB_TAG_FIND_NUM_KEY = "tab_tag_find_num"
}
