/*
 * Loads one channel's resources page by page through ChannelContentRequest and hands them to the
 * attached list view. Two pieces of state are shared between calls: the paging cursor and the
 * accumulated resources list. An empty cursor makes the next reply replace the list, and a
 * non-empty cursor makes it append. A load requested while another is still running is dropped,
 * not queued.
 */
package com.qualeno.premium.main.resource

import android.os.Bundle
import com.kronos.network.ApiException
import com.qualeno.baseui.base.AdapterItem
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.helper.utils.rx.ObservableHelper
import com.qualeno.premium.sub.model.paytab.PremiumResourceAssembler
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.request.ChannelContentRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PremiumResourcePresenter(private val mBundle: Bundle?) : BasePresenter<AdapterItem<PremiumResourceEntity>>() {

    private var disposable: Disposable? = null

    private var cursor: String? = ""

    private val resources = ArrayList<PremiumResourceEntity>()

    var title: String? = null
        private set

    fun loadResources(refresh: Boolean) {
        // A request is still running
        if (disposable?.isDisposed == false) return
        // Copies the caller's arguments into a fresh bundle, so the paging keys set below never
        // end up in mBundle.
        val bundle = Bundle()
        mBundle?.let { bundle.putAll(it) }

        if (refresh) {
            cursor = ""
        }
        bundle.putString("cursor", cursor ?: "")
        bundle.putString("limit", "")
        bundle.putString("accept", "theme,topic")

        val assembler = PremiumResourceAssembler(0)
        val request = ChannelContentRequest(bundle)
        disposable = request.toObservable()
                .subscribeOn(ObservableHelper.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    title = it?.title
                    assembler.putChannel(it!!)
                    // An empty cursor means this is the first page
                    if (cursor.isNullOrEmpty()) {
                        resources.clear()
                        resources.addAll(assembler.buildChannelResources())
                        getView()?.setData(resources, false)
                    } else {
                        resources.addAll(assembler.buildChannelResources())
                        getView()?.notifyDataRangeChange()
                    }
                    // Example: a refresh sends cursor "" and the reply's cursor "c2" is kept. The
                    // next non-refresh call sends "c2" and appends. A reply with an empty cursor
                    // marks the list finished.
                    cursor = it.cursor
                    getView()?.isListFinish(cursor.isNullOrEmpty())
                }
                .doOnError {
                    it.printStackTrace()
                    getView()?.onResponseError(request.parseError(it as? ApiException))
                }
                .subscribe({}, {})

    }
}
