/*
 * Lists premium resources for one channel, built on BaseActivity's hook methods. The activity
 * supplies a PremiumResourceAdapter and a PremiumResourcePresenter made from its intent extras,
 * and every load goes through the presenter's loadResources. The first load and load-more pass
 * false; pull-to-refresh and the retry button pass true. The channel_type extra written by launch
 * chooses, in doInitSubViews, between the club header look and the plain list look.
 */
package com.qualeno.premium.main.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.navigation.ActivityUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.main.resource.PremiumResourcePresenter
import com.qualeno.premium.sub.adapter.PremiumResourceAdapter

class ChannelListActivity : BaseActivity() {

    override fun getAdapter(): BaseRecycleAdapter<*, *> {
        return createListAdapter()
    }

    override fun doGetPresenter(): BasePresenter<*> {
        return createPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_master_course_video_list
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        setStatusBarTranslucentCompat()

        // A missing intent or missing extras leaves type null, which takes the plain branch.
        val type = intent?.run {
            extras?.getString("channel_type", "")
        }
        if (type == "club") {
            findViewById<WscnImageView>(R.id.bg).apply {
                // 保证图片在系统状态栏下部
                minimumHeight = AppSettings.getStatusBarHeight(this@ChannelListActivity) + DensityUtils.dp2px(70f)
                // The drawable is looked up by name at runtime in the app package; getIdentifier
                // returns 0 when no drawable of that name exists.
                ImageLoader.displayDrawable(resources.getIdentifier("member_club_top", "drawable", packageName), this as WscnImageView, 0)
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.listDividerLine).apply {
                (layoutParams as? RelativeLayout.LayoutParams).run {
                    this?.topMargin = DensityUtils.dp2px(15f)
                    // Assigning the params back is what makes the changed top margin take effect.
                    setLayoutParams(this)
                }

                // INVISIBLE rather than GONE keeps the divider's space in the layout, so the 15dp
                // margin still shifts what follows.
                visibility = View.INVISIBLE

            }
            // The title bar is made transparent, with a white back icon and title, so it shows
            // over the club image.
            titleBar.run {
                setBackgroundColor(Color.TRANSPARENT)
                setIconBackColor(Color.WHITE)
                setTitleColor(Color.WHITE)
            }
            titleBarLayout.setPadding(0, DensityUtils.dp2px(15f), 0, 0)
        } else {
            findViewById<WscnImageView>(R.id.bg).apply {
                visibility = View.GONE
            }
            findViewById<View>(R.id.listDividerLine).apply {
                visibility = View.VISIBLE
            }
        }
    }

    fun createListAdapter(): PremiumResourceAdapter {
        return PremiumResourceAdapter(false)
    }

    /**
     * The page number is not passed on to the presenter.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as PremiumResourcePresenter).loadResources(false)
    }

    override fun onRefresh() {
        (mPresenter as PremiumResourcePresenter).loadResources(true)
    }

    protected fun createPresenter(): PremiumResourcePresenter {
        return PremiumResourcePresenter(intent.extras)
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as PremiumResourcePresenter).loadResources(false)
        viewManager.setRetryListener {
            (mPresenter as PremiumResourcePresenter).loadResources(true)
        }
    }

    override fun setData(results: MutableList<*>, isCache: Boolean) {
        super.setData(results, isCache)
        // The title is read again from the presenter on every data delivery, cached data included.
        titleBar.setTitle((mPresenter as PremiumResourcePresenter).title)
    }

    companion object Launcher {
        /**
         * doInitSubViews reads channel_type from this bundle, and the whole bundle goes to the
         * presenter as the intent extras.
         */
        fun launch(context: Context, type: String?, id: String?) {
            val bundle = Bundle().apply {
                putString("channel_type", type)
                putString("id", id)
            }
            ActivityUtils.startActivity(context, ChannelListActivity::class.java, bundle)
        }
    }
}
