/*
 * A text view that wraps its text, sits at the bottom end of a FrameLayout parent and has the
 * day-mode background. bindStreamer sets the text from the streamer's title and makes a tap open
 * the streamer's uri. startAnimation is called separately and fades the view without end.
 */
package com.qualeno.newsdetail.Sub.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity

/** A floating, pulsing "live now" entry (bottom end) to a live room about the article. */
class NewsDetailLiveEntryView(context: Context?) : AppCompatTextView(context!!) {
    /**
     * These are FrameLayout params, so the gravity only applies when the view is added to a
     * FrameLayout.
     */
    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        setBackgroundResource(R.color.day_mode_background_color)
    }

    fun bindStreamer(streamer: NewsRelatedDataEntity.Streamer) {
        text = context.getString(R.string.news_detail_live_entry, streamer.title)
        setOnClickListener { RouterUtils.open(streamer.uri, it.context) }
    }

    /**
     * Each fade from 0.5 to full opacity takes 800 ms, and REVERSE fades back, so one full pulse
     * lasts 1600 ms.
     */
    fun startAnimation() = startAnimation(AlphaAnimation(0.5f, 1f).apply { duration = 800; repeatCount = Animation.INFINITE; repeatMode = Animation.REVERSE })
}
