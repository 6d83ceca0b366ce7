/*
 * Sets up a two-page pager: page 0 is the article fragment, page 1 the related fragment. Each page
 * gets the activity's intent extras as its arguments.
 */
package com.qualeno.newsdetail.Main

import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.qualeno.baseui.base.ActivityClickListener
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.NewsDetailFragment
import com.qualeno.newsdetail.Sub.RelatedFragment
import com.qualeno.newsdetail.Sub.widget.NewsDetailViewPager

/** The page of the article routes: the article and, one page on, its comments, both given the route's extras. */
class NewsDetailActivity : ActivityClickListener<Any, BasePresenter<*>>() {
    lateinit var pager: NewsDetailViewPager

    override fun doGetContentViewId() = R.layout.news_detail_activity_main

    override fun doInitSubViews(view: View) {
        // The layout's root must itself be a NewsDetailViewPager; any other root fails this cast.
        pager = view as NewsDetailViewPager
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // other stays started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so extras are attached once per created page.
            override fun getItem(position: Int) = (if (position == 0) NewsDetailFragment() else RelatedFragment()).apply { arguments = intent.extras }
        }
    }

    /** Swipes off the article stop while a video plays over it. */
    fun setSwipeBackEnable(enable: Boolean) = pager.setSwipeEnabled(enable)
}
