/*
 * Loads the channel screen's content and banners and pushes them to the attached ChannelView.
 * fetchData merges three request streams (per-channel content, the channel list and an ad list),
 * and each writes into one shared PremiumResourceAssembler. Only when the merged stream ends does
 * it build resources, labels and offsets and hand them to the view. refreshData reuses cached
 * resources and banners when present and fetches otherwise. Ad entities get DataSetObservers so
 * that later ad changes make the view redraw.
 */
package com.qualeno.premium.sub.channel

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.database.DataSetObserver
import com.qualeno.advertisement.model.ad.AdDataSource
import com.qualeno.premium.sub.request.AdListRequest
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.helper.utils.rx.ObservableHelper
import com.qualeno.premium.sub.model.ChannelEntity
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceAssembler
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.request.BannerRequest
import com.qualeno.premium.sub.request.ChannelContentRequest
import com.qualeno.premium.sub.request.ChannelListRequest
import com.qualeno.premium.sub.request.ChannelRequest
import com.qualeno.premium.sub.contract.ChannelView
import com.qualeno.rpc.AccountCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ChannelPresenter : BasePresenter<ChannelView>() {
    val labels: MutableList<String> by lazy { mutableListOf<String>() }
    val offsets: MutableList<Int> by lazy { mutableListOf<Int>() }
    private val banners: ArrayList<PremiumBannerEntity> by lazy { ArrayList<PremiumBannerEntity>() }
    /**
     * Holds the running fetch chain, so fetchData can tell whether one is still active.
     */
    private var subscription: Disposable? = null
    private var resources: List<PremiumResourceEntity>? = null
    /**
     * Passed to each new assembler, so a change here affects only the next fetch.
     */
    var headerCount: Int? = 0

    fun fetchData() {
        // A new chain starts only when none exists or the last one is disposed, so calling during
        // a running fetch does nothing.
        if (subscription == null || subscription!!.isDisposed) {
            // One assembler per fetch: every consumer and mapper in the chain writes into it, and
            // doFinally reads it at the end.
            val assembler = PremiumResourceAssembler(headerCount)
            val adRequest = AdListRequest().toObservable().doOnNext(AdListConsumer(assembler))
            val channelRequest = ChannelListRequest().toObservable().doOnNext(ChannelListConsumer(assembler))
            // ChannelFlatMapper turns the channel response into ChannelEntity items, and
            // buildChannelRequest expands each into its own content request; the list and ad
            // requests are merged in, so the combined stream ends only after all three finish.
            subscription = ChannelRequest().toObservable()
                    .doOnNext(ChannelConsumer(assembler))
                    .flatMap(ChannelFlatMapper)
                    .flatMap{ buildChannelRequest(it,assembler)}
                    .mergeWith(channelRequest)
                    .mergeWith(adRequest)
                    .subscribeOn(ObservableHelper.backgroundScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs on completion, error or disposal, so the view gets
                        // whatever the assembler gathered even if a request failed.
                        resources = assembler.buildResources()
                        // Cleared before refilling so labels and offsets reflect only the latest
                        // assembler, with matching positions.
                        labels.clear()
                        offsets.clear()
                        labels.addAll(assembler.titles)
                        offsets.addAll(assembler.offsets)
                        view?.isListFinish(true)
                        view?.setData(resources, false)
                        registerAdObservers()
                    }.subscribe({}, {})
        }
    }

    private fun registerAdObservers() {
        resources?.forEach {
            // Only resources of type 15 get an observer; the safe cast skips entities that are not
            // AdDataSource.
            if (it.type == 15) {
                //广告监听
                (it.entity as? AdDataSource)?.registerDataSetObserver(object : DataSetObserver() {
                    override fun onChanged() {
                        view?.notifyDataRangeChange()
                    }
                })
            }
        }
    }

    /**
     * Example: type "lifemall" gets limit "3"; another type with style "mesh" gets "6"; anything
     * else gets "5".
     */
    private fun buildChannelRequest(entity: ChannelEntity, assembler: PremiumResourceAssembler): Observable<Parcelable> {
        val params = Bundle()
        params.putString("id", entity.id)
        params.putString("channel_type", entity.type)
        params.putString("cursor", "")
        params.putString("accept", "ad,theme,topic")
        if (entity.type == "lifemall") {
            params.putString("limit", "3")
        } else {
            params.putString("limit", if (entity.style == "mesh") "6" else "5")
        }
        // Only "hori_entry_v2" channels ask for the worthy_* entries; every other type sends an
        // empty value.
        params.putString("hori_entry_accept", if (entity.type == "hori_entry_v2") "worthy_rank,worthy_welfare," +
                "worthy_new2,worthy_purchase" else "")
        return ChannelContentRequest(params).toObservable().map(ChannelItemMapper(entity, assembler))
    }

    /**
     * The unchecked cast means a value that is not a ChannelListEntity throws inside doOnNext, and
     * that turns into an error for the whole merged chain.
     */
    class ChannelListConsumer<T>(private val assembler: PremiumResourceAssembler) : Consumer<T> {
        override fun accept(value: T) {
            handleChannelList(value as ChannelListEntity)
        }

        fun handleChannelList(entity: ChannelListEntity) {
            assembler.setChannelList(entity)
        }
    }

    /**
     * Cached results go to the view with true, while fetchData passes false for fresh ones.
     */
    fun refreshData() {
        if (resources != null && resources!!.isNotEmpty()) {
            view?.setData(resources!!, true)
            view?.isListFinish(true)
        } else {
            fetchData()
        }
        // Banners are handled apart from resources: the cached list is shown, or a request is
        // made.
        if(banners.isNotEmpty()){
            view?.setBanners(banners)
        }
        else fetchBanners()
    }

    fun fetchBanners() {
        BannerRequest(object : AccountCallback<List<PremiumBannerEntity>> {
            override fun onSuccess(model: List<PremiumBannerEntity>, isFromCache: Boolean) {
                // Replaces contents in place, so the list the view already holds sees the new
                // banners too.
                banners.clear()
                banners.addAll(model)
                view?.setBanners(banners)
                banners.forEach {
                    if(TextUtils.equals(it.resource_type,"ad")) {
                        // Hard cast: an "ad" banner whose resource is not a PremiumAdEntity throws
                        // here.
                        val ad = it.resource as PremiumAdEntity
                        // Removing old observers first keeps repeated loads from stacking
                        // callbacks on the same ad; each change resends the whole banner list.
                        ad.unregisterAll()
                        ad.registerDataSetObserver(object : DataSetObserver(){
                            override fun onChanged() {
                                view?.setBanners(banners)
                            }
                        })
                    }
                }
            }

            override fun onFailure(code: Int, error: String) {

            }
        }).start()
    }
}
