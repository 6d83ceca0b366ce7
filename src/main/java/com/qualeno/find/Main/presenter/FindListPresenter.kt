/*
 * Loads two lists, themes and purchased items, and merges them into one list that the view shows.
 * It then fetches push flags for those items and writes them back onto the same objects. Both
 * requests run on a worker scheduler. Results are delivered on the main thread, where `entities`
 * is replaced and handed to the view. `fetchPushStatus` runs only after a successful load. It
 * sends at most one push request per item type and mutates the shown items in place before telling
 * the view to refresh.
 */
package com.qualeno.find.Main.presenter

import android.os.Bundle
import com.kronos.network.ApiException
import com.qualeno.baseui.base.AdapterItem
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.adapter.ListItem
import com.qualeno.find.Main.api.PurchasedListRequest
import com.qualeno.find.Main.api.PurchasedPushRequest
import com.qualeno.find.Main.api.ThemeListRequest
import com.qualeno.find.Main.api.ThemePushRequest
import com.qualeno.find.Main.model.PushListEntity
import com.qualeno.find.Main.model.ThemeEntity
import com.qualeno.global.model.purchased.PurchasedEntity
import com.qualeno.helper.utils.RxHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException

class FindListPresenter :BasePresenter<AdapterItem<ListItem>>() {

    /**
     * Shared by `loadData` and the push updates: the view is given this list, so its contents are
     * what is shown, and each successful load replaces them all.
     */
    val entities by lazy {
        ArrayList<ListItem>()
    }
    fun loadData(){
        val themeRequest = ThemeListRequest()

        val themeObservable = themeRequest.toObservable()
        val bundle = Bundle()
        // The largest Int as the limit asks for as many purchased items as the server allows,
        // since only one request is made with no paging.
        bundle.putInt("limit", Int.MAX_VALUE)
        bundle.putString("cursor", "")
        // Turns the response into a plain `ListItem` list, empty when `items` is null or empty, so
        // both streams emit lists the collector can merge.
        val purchasedObservable = PurchasedListRequest(bundle).toObservable().map {
            val purchasedItems = ArrayList<ListItem>()
            if (it.items!=null&&it.items.size>0){
                purchasedItems.addAll(it.items)
            }
            purchasedItems
        }
        // Subscribes theme, then purchased, so theme items come first. An error in either is held
        // until the other finishes and then fails `collect`, so `doOnSuccess` never sees a partial
        // list.
        Observable.concatArrayDelayError(themeObservable,purchasedObservable).collect({ ArrayList<ListItem>() }, { list, items ->
            if (items!=null&&!items.isEmpty()){
                list.addAll(items)
            }
        })
            .subscribeOn(RxHelper.ObservableHelper.workerScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Clearing and refilling keeps the same list instance, so later push updates edit
                // the objects the view holds.
                entities.clear()
                entities.addAll(it)
                getView()?.setData(entities,false)
                // Push flags are requested only once the view has its data; their results patch
                // those items in place.
                fetchPushStatus(entities)
            }.doOnError {
                reportError(themeRequest,it)
            }.subscribe({}, {})

    }

    /**
     * Only an `ApiException` reaches the view, parsed by the theme request whichever request
     * failed; other throwables are dropped, and exceptions from parsing or the view are printed.
     */
    private fun reportError(request: ThemeListRequest,t:Throwable){
        // When both requests fail, their delayed errors arrive together; the first one is reported.
        val e = if (t is CompositeException) t.exceptions[0] else t
        if (e is ApiException){
            try {
                getView()?.onResponseError(request.parseError(e))
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }



    /**
     * Splits ids by item type and sends one request per non-empty group: for example, three themes
     * and no purchased items send only `ThemePushRequest`.
     */
    private fun fetchPushStatus(entities: List<ListItem>) {
        val themeIds = ArrayList<Long>()
        val purchasedIds = ArrayList<Long>()
        entities.forEach {
            if (it is ThemeEntity) {
                themeIds.add(it.id.toLong())
            } else if (it is PurchasedEntity) {
                purchasedIds.add(it.id.toLong())
            }
        }

        if (!themeIds.isEmpty()) {
            ThemePushRequest(themeIds)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map { pushedList: PushListEntity ->
                    if (pushedList.items != null) {
                        // This map runs on the main thread, where the view reads the same items.
                        entities.forEach {entity->
                            if (entity is ThemeEntity) {
                                // Only ids present in the returned map change; items missing from
                                // it keep their current `is_push`.
                                if (pushedList.items.containsKey(entity.id)) {
                                    entity.is_push = pushedList.items.getValue(entity.id)
                                }
                            }
                        }
                    }
                    pushedList
                }.subscribeOn(RxHelper.ObservableHelper.workerScheduler())
                .doOnNext {
                    // Runs after the map has written the flags on the main thread, so the view
                    // redraws with the updated values.
                    getView()?.notifyDataRangeChange()
                }.doOnError {
                    // Failures are only printed; the flags keep their earlier values.
                    it?.printStackTrace()
                }.subscribe({}, {})
        }
        if (!purchasedIds.isEmpty()) {
            PurchasedPushRequest(purchasedIds)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map { pushedList: PushListEntity ->
                    if (pushedList.items != null) {
                        entities.forEach {entity->
                            if (entity is PurchasedEntity) {
                                if (pushedList.items.containsKey(entity.id)) {
                                    entity.is_push = pushedList.items.getValue(entity.id)
                                }
                            }
                        }
                    }
                    pushedList
                }.subscribeOn(RxHelper.ObservableHelper.workerScheduler())
                .doOnNext {
                    getView()?.notifyDataRangeChange()
                }.doOnError {
                    it?.printStackTrace()
                }.subscribe({}, {})
        }
    }
}
