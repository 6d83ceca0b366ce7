/*
 * Shows an article row with a cover image, title and description, and opens the article's route
 * when the row is tapped. The click listener is attached once in init and reads routerUrl only at
 * tap time, so the value written by the latest bindData decides where a tap goes.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.entity.FundArticleEntity
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

class FundArticleHolder(context:Context):BaseRecycleViewHolder<Any>(context){

    /**
     * Empty until an article is bound, and also when the article has no route; the click listener
     * skips empty values, so such rows ignore taps.
     */
    private var routerUrl = ""

    init {
        itemView?.setOnClickListener {
            if (!TextUtils.isEmpty(routerUrl)){
                RouterUtils.openUrl(routerUrl,mContext)
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.fund_recycler_item_article

    override fun bindData(data: Any?) {
        (data as? FundArticleEntity)?.let{
            ImageLoader.loadImage(it.imageUrl,itemView.findViewById<WscnImageView>(R.id.image),0)
            itemView?.findViewById<TextView>(R.id.title)?.text = it.title
            itemView?.findViewById<TextView>(R.id.desc)?.text = it.desc
            // A null route becomes empty. Data that is not a FundArticleEntity skips this block
            // and leaves the previous route in place.
            routerUrl = it.routerUrl?:""
        }
    }
}
