package com.qualeno.find.Main.presenter

import android.os.Bundle
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.find.Main.contract.SystemMsgContract
import com.qualeno.find.Main.api.SystemMsgsRequest
import com.qualeno.find.Main.model.SystemMsgsListEntity
import com.qualeno.global.callback.ListCallback
import com.qualeno.global.message.MessageCountFetcher

/**
 * @description 系统消息列表
 */
class SystemMsgPresenter : BasePresenter<SystemMsgContract>() {

    private val msgList = SystemMsgsListEntity()

    fun getMsgList(): SystemMsgsListEntity = msgList

    fun loadMessages(
            refresh: Boolean,
            type: String?) {
        if (refresh) {
            msgList.clear()
            MessageCountFetcher.clearCache()
        }
        val query = Bundle()
        query.putString("limit", msgList.limit.toString())
        query.putString("cursor", msgList.next_cursor)
        SystemMsgsRequest(ListCallback(msgList, getView()), query).execute()
    }
}
