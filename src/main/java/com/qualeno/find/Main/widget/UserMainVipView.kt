/*
 * Shows the user's membership cards in a two-column grid inside a shadowed container, and keeps
 * the container hidden unless a fetch returns at least one card. On construction, outside
 * restricted mode, it builds the grid, attaches the adapter and starts the first fetch. The view
 * is an observer: account-change events trigger a refetch. It re-registers when attached to a
 * window and unregisters when detached. The nested adapter and view holder turn each fetched
 * entity into a card, and the decoration spaces the cards.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.richzjc.shadowlib.MyShadowLayout
import com.qualeno.account.main.Manager.Events
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.find.R
import com.qualeno.find.Main.member.MemberInfoEntity
import com.qualeno.find.Main.member.MemberInfoListRequest
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.date.DateUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.coroutine.CoroutineLauncher

class UserMainVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MyShadowLayout(context, attrs, defStyleAttr), Observer {

    /**
     * Assigned only when restricted mode is off, so reading it in restricted mode throws, because
     * lateinit has no default.
     */
    private lateinit var recycleView: CustomRecycleView

    /**
     * Stays null in restricted mode, so the safe call in loadVipInfo then drops the data without
     * showing it.
     */
    private var adapter: VipInfoAdapter? = null

    init {
        EventCenter.getInstance().register(this,Events.ACCOUNT_CHANGED)
        // Hidden until a fetch succeeds, so no empty white block appears while loading or when the
        // user has no cards.
        visibility = View.GONE
        if (!AppSettings.isRestrictedMode()) {
            recycleView = CustomRecycleView(context)
            recycleView.apply {
                setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
                setIsEndless(false)
                addItemDecoration(SpaceItemDecoration())
                layoutManager = GridLayoutManager(context, 2)
            }
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            addView(recycleView, params)

            adapter = VipInfoAdapter()
            recycleView.adapter = adapter

            loadVipInfo()
        }
    }

    /**
     * Runs the request in a coroutine and sets visibility from the result. A null payload leaves
     * visibility as it was, while a null or empty list hides the view. A refetch replaces the
     * adapter's data as a whole.
     */
    private fun loadVipInfo() {
        CoroutineLauncher.launch {
            val result = CoroutineLauncher.request(MemberInfoListRequest())
            val data = result.data
            if(null != data){
                val vipList = data.vip_infos
                if(null != vipList && vipList.size > 0){
                    visibility = View.VISIBLE
                    adapter?.setData(vipList)
                }else{
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only ACCOUNT_CHANGED is handled; any other event id is ignored.
     */
    override fun update(eventId: Int, vararg args: Any?) {
        when(eventId){
            // reload the VIP cards when notified
            Events.ACCOUNT_CHANGED -> {
                loadVipInfo()
            }
        }
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventCenter.getInstance().register(this, Events.ACCOUNT_CHANGED)
    }

    /**
     * Unregisters every subscription of this observer so the event center stops calling into a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.getInstance().unregister(this)
    }

    class VipInfoAdapter : BaseRecycleAdapter<Any?, RecyclerView.ViewHolder>() {

        override fun bindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            bindMemberInfo(holder as MemberInfoViewHolder?, position)
        }

        override fun createHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
            return createMemberHolder(parent, viewType)
        }

        /**
         * Items are stored as Any?, so each one is cast to MemberInfoEntity here. A null item
         * gives a holder that keeps its previous content, because bindData returns early.
         */
        fun bindMemberInfo(holder: MemberInfoViewHolder?, position: Int) {
            holder?.bindData(getItem(position) as MemberInfoEntity?)
        }

        fun createMemberHolder(parent: ViewGroup?, viewType: Int): MemberInfoViewHolder {
            return MemberInfoViewHolder(parent?.context)
        }

    }

    class MemberInfoViewHolder(context: Context?) : BaseRecycleViewHolder<MemberInfoEntity>(context) {

        override fun getLayoutId() = R.layout.member_item_member_card

        /**
         * Members get the plain name and their expiry date. Non-members get a prefixed name, plus
         * the elapsed days if end_time is positive or the short description otherwise.
         */
        override fun bindData(data: MemberInfoEntity?) {
            if (data == null) return
            val cardTitle = itemView.findViewById<TextView>(R.id.cardTitle)
            cardTitle.text = if(data.is_vip) data.name else "开通${data.name}"
            // VIP: expiry date; expired: days since expiry; otherwise the short description
            val subText =
                if(data.is_vip) "${DateUtils.formatDate(data.end_time.toLong(), "yyyy-MM-dd")}到期"
                else if(data.end_time > 0) {
                    // end_time is compared with the current time in seconds and divided into whole
                    // days, rounding down. For example, 216000 seconds past expiry is 216000 /
                    // 86400 = 2 days.
                    val timeScope = (System.currentTimeMillis() / 1000 - data.end_time) / (24 * 60 * 60)
                    "已过期${timeScope} 天"
                }else data.short_desc

            val cardContent = itemView.findViewById<IconView>(R.id.cardContent)
            cardContent.text = subText

            itemView.setOnClickListener {
                RouterUtils.open("https://app.example/member/buy/${data.vip_type}",mContext)
                Analytics.onEvent(mContext, "me-vipinfo", data.vip_type)
            }

            // Holders are reused, so the icon's visibility is set in both branches. INVISIBLE
            // keeps its layout space, so cards with and without icons stay the same size.
            if(!TextUtils.isEmpty(data.vip_icon)){
                itemView.findViewById<WscnImageView>(R.id.carSubImg).visibility = View.VISIBLE
                ImageLoader.loadImage(data.vip_icon, itemView.findViewById<WscnImageView>(R.id.carSubImg), 0)
            }else{
                itemView.findViewById<WscnImageView>(R.id.carSubImg).visibility = View.INVISIBLE
            }
        }

    }

    // 15dp spacing around each card; the first row also gets a top margin
    private class SpaceItemDecoration(): RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // NO_POSITION can occur for a view being removed; the offsets left by super are then
            // kept.
            val position = parent.getChildAdapterPosition(view)
            if(position == RecyclerView.NO_POSITION) return
            val spaceMin = DensityUtils.dp2px(15f)
            // With two spans, positions 0 and 1 form the first row and get top spacing. Later rows
            // get only bottom spacing, so rows are 15dp apart. Left and right insets add up, so
            // columns are 30dp apart.
            if(position < 2){
                outRect.set(spaceMin,spaceMin,spaceMin,spaceMin)
            }else{
                outRect.set(spaceMin,0,spaceMin,spaceMin)
            }
        }
    }
}
