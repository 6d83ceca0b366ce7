/*
 * Keeps one boolean preference per article under "note_" plus its id; bind shows the spot only
 * when that key is true.
 */
package com.qualeno.news.note.manager

import android.view.View
import com.qualeno.helper.utils.PreferenceUtils

/** The note marker of an article: shown once the reader saved a note on it. */
object NoteSpotBinder {
    fun bind(articleId: String?, spot: View) {
        spot.visibility = if (PreferenceUtils.getBoolean("note_$articleId", false)) View.VISIBLE else View.GONE
    }

    fun markSaved(articleId: String?) = PreferenceUtils.putValue("note_$articleId", true)
}
