/*
 * Gathers the data for the hybrid article page and hands each result to the attached
 * NewsDetailView. load keeps the fetched article, which canShare then reads. Attitude and VIP-type
 * calls go through text, which passes on only non-null response text. Entry lookups build their
 * own DetailRequest so that a failure still reaches the view.
 */
package com.qualeno.newsdetail.Main.presenter

import android.os.Bundle
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.newsdetail.Main.view.NewsDetailView
import com.qualeno.newsdetail.Sub.api.ArticleDetailRequest
import com.qualeno.newsdetail.Sub.api.DetailRequest
import com.qualeno.rpc.AccountCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/** The article page's data: the article ("nid"), its VIP offer, the reader's attitude, encyclopedia entries. */
class NewsDetailPresenter(private val args: Bundle?) : BasePresenter<NewsDetailView>() {
    private val nid = args?.getString("nid")
    private var detail: NewsDetailEntity? = null

    /** Opened by the premium article route. */
    val isMember = args?.getString("url")?.contains("/premium/") == true

    /**
     * False until load has delivered an article. Once one is in, sharing is allowed only when
     * is_need_pay is false.
     */
    fun canShare() = detail?.is_need_pay == false

    fun load() {
        ArticleDetailRequest(args).fetchDetail().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail = it; view?.showDetail(it) }, { it.printStackTrace() })
    }

    /**
     * The body is null, so this is not a POST. vipType goes into the path as it is, so a null
     * becomes the segment "null".
     */
    fun loadVipType(vipType: String?) = text("apiv1/member/vip-types/$vipType", null) { view?.showDistribution(it) }

    /** action 0 asks the attitude, 1 sets value (1 like, -1 unlike, 0 none); cb is the page's callback. */
    fun submitAttitude(action: Int, value: Int, cb: String) =
        text("apiv1/content/articles/$nid/attitude", JSONObject().put("action", action).put("value", value)) { view?.updateAttitude(it, cb) }

    fun requestEntry(position: EntryPositionEntity) {
        // Success and failure both close the loading dialog and open the entry dialog. On failure
        // the entity is null, so the dialog opens for the tapped position without entry data.
        val done = { entity: EntryDetailEntity? -> view?.run { dismissDialog(); showEntryDialog(entity, position) }; Unit }
        DetailRequest("apiv1/content/entries/" + position.id, EntryDetailEntity::class.java, object : AccountCallback<EntryDetailEntity> {
            override fun onSuccess(t: EntryDetailEntity?, isFromCache: Boolean) = done(t)
            override fun onFailure(code: Int, message: String?) = done(null)
        }).start()
    }

    /**
     * A non-null body turns the request into a POST (see DetailRequest). A null result is dropped,
     * and done does not run.
     */
    private fun text(path: String, body: JSONObject?, done: (String) -> Unit) =
        DetailRequest(path, String::class.java, { t, _ -> if (t != null) done(t) }, body).start()
}
