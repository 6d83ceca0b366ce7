/*
 * Fetches the ad on an IO thread, then fills the title and image and shows the row. It reports an
 * impression once the row is shown, and on click it reports the click before opening the landing
 * uri.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.qualeno.advertisement.fetcher.IvankaAdFetcher
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.find.UserMainAdModel
import com.qualeno.find.R
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.coroutine.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An ad row of the user page: loads the ad's content by its id and shows its image and title; hidden until loaded. */
class UserPageAdViewHolder(context: Context?) : BaseRecycleViewHolder<UserMainAdModel>(context) {
    override fun getLayoutId(): Int = R.layout.find_recycler_user_page_ad

    override fun bindData(model: UserMainAdModel?) {
        content = model
        // Hidden first so a recycled row never shows the previous ad while the new one loads. It
        // stays hidden when there is no id or no ad.
        rootView.visibility = View.GONE
        val id = model?.adEntity?.id ?: return
        launch {
            val ad = withContext(Dispatchers.IO) { IvankaAdFetcher.fetch(id) } ?: return@launch
            // If the holder was rebound to another model during the fetch, this result is dropped.
            if (model != content) return@launch
            rootView.findViewById<TextView>(R.id.ad_title).text = ad.title
            ImageLoader.load(ad.firstImageResource?.uri, rootView.findViewById<WscnImageView>(R.id.ad_image), 0)
            rootView.visibility = View.VISIBLE
            rootView.setOnClickListener {
                ad.onClick()
                RouterUtils.open(ad.landing_uri, mContext)
            }
            ad.onImpression()
        }
    }
}
