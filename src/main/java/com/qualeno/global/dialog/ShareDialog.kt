/*
 * Shows a caller-supplied view inside a share dialog and shares a bitmap snapshot of that view
 * together with targetUrl.
 */
package com.qualeno.global.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.qualeno.global.R
import com.qualeno.helper.utils.image.BitmapUtils
import com.qualeno.share.ShareBuilder
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareItem
import com.qualeno.share.ShareUtils

class ShareDialog<T : View>(val targetUrl: String = ""):BaseDialog() {
    var contentView: T? = null

    override fun initContent() {
        // Default arguments carrying a URL-only share entity are set before super.initContent
        // runs, and only when the caller supplied none.
        if (arguments == null){
            val bundle = Bundle()
            bundle.putParcelable("shareEntity",ShareBuilder().setUrl(targetUrl).build())
            arguments = bundle
        }
        super.initContent()
        requireView().findViewById<LinearLayout>(R.id.viewParent).addView(contentView)
    }

    override fun onShareItemClick(view: View?, item: ShareItem?) {
       // Items with their own click listener handle the click themselves; all others share the
       // snapshot entity to the item's platform.
       if (item?.getClickListener() == null){
           ShareUtils.share(activity,buildShareEntity(),item?.platform,null)
       }else{
           item.getClickListener()?.onClick(view)
       }
    }
    /**
     * Renders contentView to a bitmap at click time and returns null when no bitmap could be made.
     */
    private fun buildShareEntity():ShareEntity?{
        val bitmap = BitmapUtils.createBitmapFromView(contentView)
        if (bitmap != null) {
            return ShareBuilder().setImageMode(true).setUrl(targetUrl).setBitmap(bitmap).build()
        }
        return null
    }
    override fun getLayoutId(): Int {
        return R.layout.global_view_share_dialog
    }

    /**
     * Detaching contentView lets the same view be added to a later dialog view, because an Android
     * view can have only one parent.
     */
    override fun onDestroyView() {
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        super.onDestroyView()
    }
}
