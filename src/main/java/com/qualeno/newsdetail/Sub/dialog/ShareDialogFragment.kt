/*
 * Extends the base share dialog. Platform taps share the "shareEntity" argument through
 * ShareUtils. When operations are turned on, each "extraType" entry becomes a text row in
 * viewParent. A row click passes the row view to the operation listener and then closes the
 * dialog.
 */
package com.qualeno.newsdetail.Sub.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.global.dialog.BaseDialog
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.newsdetail.R
import com.qualeno.share.CustomShareListener
import com.qualeno.share.ShareItem
import com.qualeno.share.ShareUtils

/** The article share sheet: platforms share "shareEntity"; with "isAddOperation" the "extraType" operations follow (the tapped view's tag). */
class ShareDialogFragment : BaseDialog() {
    private var shareListener: CustomShareListener? = null
    private var operationListener: View.OnClickListener? = null

    fun setShareListener(listener: CustomShareListener) {
        shareListener = listener
    }

    fun setOnOperationClickListener(listener: View.OnClickListener?) {
        operationListener = listener
    }

    override fun getLayoutId() = R.layout.global_view_share_dialog

    override fun initContent() {
        super.initContent()
        // Without the flag, or without an "extraType" list, no operation rows are added.
        if (!requireArguments().getBoolean("isAddOperation")) return
        requireArguments().getParcelableArrayList<ShareOperationEntity>("extraType")?.forEach { operation ->
            requireView().findViewById<LinearLayout>(R.id.viewParent).addView(TextView(context).apply {
                text = operation.title
                tag = operation
                setOnClickListener {
                    // Listeners read the operation from the tag of the view they receive.
                    operationListener?.onClick(it)
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    override fun onShareItemClick(view: View, item: ShareItem) =
        ShareUtils.share(activity, arguments?.getParcelable("shareEntity"), item.platform, shareListener)
}
