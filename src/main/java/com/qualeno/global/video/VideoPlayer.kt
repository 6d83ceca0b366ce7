/*
 * Wraps a media view to play one video URL, adding a close button at construction. prepare loads a
 * URL, show reveals the view and starts playback, and release stops it and removes the button.
 * setOffset's value is remembered so onOrientationChanged can restore it outside landscape.
 */
package com.qualeno.global.video

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.qualeno.global.media.widget.WscnMediaView

/** Plays an article's video in a floating media view at an offset from the top (the top in landscape), with a close button. */
class VideoPlayer(private val mediaView: WscnMediaView, activity: FragmentActivity) {
    private val close = TextView(activity).apply { text = "×" }
    private var offset = 0f

    init {
        // -2 is WRAP_CONTENT for both sizes; END gravity pins the button to the top trailing
        // corner.
        mediaView.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.END))
    }

    /**
     * Only the first URL is used; a null or empty list leaves the video untouched.
     */
    fun prepare(callbackId: String?, urls: List<String>?, videoKey: String?) = urls?.firstOrNull()?.let { mediaView.videoView.setVideoPath(it) }

    fun setOnCloseListener(listener: View.OnClickListener) = close.setOnClickListener {
        // Playback stops before the caller's listener runs, so the listener always sees a stopped
        // player.
        mediaView.videoView.stopPlayback()
        listener.onClick(it)
    }

    fun setOffset(y: Float) {
        offset = y
        mediaView.translationY = y
    }

    fun show() {
        mediaView.visibility = View.VISIBLE
        mediaView.videoView.start()
    }

    fun pause() = mediaView.pause()

    fun release() {
        mediaView.videoView.stopPlayback()
        mediaView.removeView(close)
    }

    fun onOrientationChanged(orientation: Int) {
        mediaView.translationY = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 0f else offset
    }
}
