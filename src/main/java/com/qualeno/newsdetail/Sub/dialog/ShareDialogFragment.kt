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

/**
 * The article share sheet: the platforms share the "shareEntity" argument (heard by the share listener); with
 * "isAddOperation" the "extraType" operations follow, a tap handing the operation (the view's tag) to the operation listener.
 */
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
        val args = requireArguments()
        if (!args.getBoolean("isAddOperation")) return
        val parent = requireView().findViewById<LinearLayout>(R.id.viewParent)
        args.getParcelableArrayList<ShareOperationEntity>("extraType")?.forEach { operation ->
            parent.addView(TextView(context).apply {
                text = operation.title
                tag = operation
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    operationListener?.onClick(it)
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    override fun onShareItemClick(view: View, item: ShareItem) {
        ShareUtils.share(activity, arguments?.getParcelable("shareEntity"), item.platform, shareListener)
    }
}
