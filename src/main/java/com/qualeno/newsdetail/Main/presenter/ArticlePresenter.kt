/*
 * Loads an article, then its related data using the article's id and vip_type, and hands both to
 * the attached view on the main thread. Star changes go through starArticle, and the view gets the
 * new value back.
 */
package com.qualeno.newsdetail.Main.presenter

import android.os.Bundle
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.newsdetail.Main.view.ArticlePresenterView
import com.qualeno.newsdetail.Sub.api.ArticleDetailRequest
import com.qualeno.newsdetail.Sub.api.NewsRelatedDataApi
import com.qualeno.newsdetail.Sub.api.starArticle
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import io.reactivex.android.schedulers.AndroidSchedulers

/** Loads an article ("nid") with its related data (none when that fails) for read mode, and stars or unstars it. */
class ArticlePresenter : BasePresenter<ArticlePresenterView>() {
    /**
     * The related request starts only after the article arrives, because it needs d.id and
     * d.vip_type. A related-data failure becomes an empty NewsRelatedDataEntity, so the article
     * still shows. An article failure is only printed, and the view gets no call.
     */
    fun load(args: Bundle?) {
        ArticleDetailRequest(args).fetchDetail()
            .flatMap { d -> NewsRelatedDataApi(d.id, d.vip_type).toObservable().onErrorReturnItem(NewsRelatedDataEntity()).map { d to it } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onDetailAndRelatedLoaded(it.first, it.second) }, { it.printStackTrace() })
    }

    fun star(id: String?, value: Boolean) = starArticle(id, value) { view?.setStarred(value) }
}
