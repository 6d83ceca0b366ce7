/*
 * Renders a mall entry row. Binding stores the model, fills the title and subtitle, and loads a
 * day or night icon whose width is then fitted to the image's aspect ratio. A click listener is
 * set once at construction and reads the stored model, so a click acts on whichever item was bound
 * last. Entries that require login open their uri only after the account check passes, while other
 * entries open directly; in both cases trace is called when the entity is an ItemInfoEntity.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.Main.model.ItemInfoEntity
import com.qualeno.find.Main.model.find.UserMainMallModel
import com.qualeno.find.R
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

class UserMainMallHolder(context: Context?):BaseRecycleViewHolder<UserMainMallModel>(context){

    init {
        // The listener relies on bindData having set content, so it does nothing before the first
        // bind or when the model has no infoEntity.
        itemView?.setOnClickListener {
            if(content!=null){
                content?.infoEntity?.let {
                    if(it.require_login){
                        // Navigation and trace happen only when checkLogin returns true; otherwise
                        // the click has no further effect in this holder.
                        if (AccountManager.getInstance().checkLogin(mContext, true, null)) {
                            RouterUtils.open(it.uri, mContext)
                            (it as? ItemInfoEntity)?.trace(mContext)
                        }
                    }
                    else{
                        RouterUtils.open(it.uri, mContext)
                        (it as? ItemInfoEntity)?.trace(mContext)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int =R.layout.find_recycler_user_main_mall

    override fun bindData(model: UserMainMallModel?) {
        // Content is assigned before the null checks, so a null model also clears the previous
        // item and clicks stop acting on it.
        content = model
        model?.let {model->
            model.infoEntity?.let { entity ->
                itemView?.findViewById<CustomTextView>(R.id.left_title)?.text = entity.title
                itemView?.findViewById<CustomTextView>(R.id.tv_sub_title)?.text = entity.sub_title
                // Night mode selects icon_night_v2; otherwise icon_v2 is loaded into mall_iv.
                ImageLoader.load(if(!AppSettings.isNightMode()) entity.icon_v2 else entity.icon_night_v2,itemView.findViewById<WscnImageView>(R.id.mall_iv),0,object :ControllerListener<ImageInfo>{
                    override fun onSubmit(id: String?, callerContext: Any?) {

                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // Only the final image resizes the view; intermediate images and failures
                        // leave its size unchanged.
                        if(imageInfo != null){
                            val imageView = itemView.findViewById<WscnImageView>(R.id.mall_iv)
                            val layoutParams = imageView?.layoutParams
                            // Example: a view 40 px tall and an image of 200x100 give a width of
                            // (40/100)*200 = 80, so the result is only meaningful when the height
                            // is a fixed pixel size.
                            layoutParams?.let {
                                // keep the height and scale the width to the image's aspect ratio
                                layoutParams.width = ((it.height*1.0F/imageInfo.height)*imageInfo.width).toInt()
                                // Assigning the layoutParams again requests a layout pass, so the
                                // new width takes effect.
                                itemView?.findViewById<WscnImageView>(R.id.mall_iv)?.layoutParams = layoutParams
                            }
                        }
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {

                    }

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {

                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {

                    }

                    override fun onRelease(id: String?) {

                    }
                })
            }
        }

    }
}
