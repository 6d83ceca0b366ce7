/*
 * A shadowed card that shows a title over a four-column grid of entries. bindData sets the title
 * and passes the entry list to one lazily built adapter. The adapter creates holders that inflate
 * the cell layout. Each holder shows an optional tag and loads the day or night icon. Its click
 * listener routes to the entry's uri and traces it, first passing through the login check when the
 * entry requires login. A decoration adds a gap under every cell.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.richzjc.shadowlib.MyShadowLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.ItemInfoEntity
import com.qualeno.find.Main.model.find.UserMainGridModel
import com.qualeno.find.R
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import kotlinx.android.synthetic.main.find_recycler_item_user_main_child_grid.view.image
import kotlinx.android.synthetic.main.find_recycler_item_user_main_child_grid.view.tag_tv
import kotlinx.android.synthetic.main.find_view_user_main_grid.view.*

class UserMainGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyShadowLayout(context, attrs, defStyleAttr) {

    // Built on first access in init and then reused, so every bindData call feeds the same adapter
    // that the RecyclerView holds.
    private val adapter by lazy {
        GridAdapter()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.find_view_user_main_grid, this, true)
        recycleView.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        recycleView.setIsEndless(false)
        recycleView.addItemDecoration(ItemSpacingDecoration())
        // Four columns, so the row count is the item count divided by four, rounded up; for
        // example, 10 entries make 3 rows, and the last row holds two cells.
        recycleView?.layoutManager = GridLayoutManager(getContext(), 4)
        recycleView?.adapter = adapter
    }

    fun bindData(content: UserMainGridModel?) {
        // A null model returns early and leaves the previous title and items on screen.
        if (content == null) return
        grid_title.text = content.title
        adapter.setItems(content.items)
    }

    private class GridAdapter : BaseRecycleAdapter<ItemInfoEntity, UserMainGridViewHolder>() {
        override fun onBindViewHolder(holder: UserMainGridViewHolder, position: Int) {
            holder?.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserMainGridViewHolder {
            return UserMainGridViewHolder(parent?.context)
        }
    }

    private class UserMainGridViewHolder(context: Context?) :
        BaseRecycleViewHolder<ItemInfoEntity?>(context) {

        override fun getLayoutId(): Int {
            return R.layout.find_recycler_item_user_main_child_grid
        }

        /**
         * Stores the entity in content so that the click listener set once in init reads whatever
         * entity was bound most recently, including after the holder is recycled.
         */
        override fun bind(entity: ItemInfoEntity?) {
            content = entity
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.tag)) {
                    itemView.tag_tv?.text = entity.tag
                    itemView.tag_tv?.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the tag's space, so cells with and without a tag keep the
                    // same layout.
                    itemView.tag_tv?.visibility = View.INVISIBLE
                }
                // Night mode is read at bind time, so a mode switch changes icons only for cells
                // bound afterwards.
                if (AppSettings.isNightMode()) {
                    ImageLoader.load(entity.icon_night_v2, itemView.image, 0)
                } else {
                    ImageLoader.load(entity.icon_v2, itemView.image, 0)
                }
                itemView.grid_title?.text = entity.title
            }
        }

        init {
            itemView?.setOnClickListener {
                if (content != null) {
                    // When login is required, routing and tracing happen only if checkLogin
                    // returns true; otherwise the tap ends here.
                    if (content!!.require_login) {
                        if (AccountManager.sharedInstance()
                                .checkLogin(mContext, true, null)
                        ) {
                            RouterUtils.open(content!!.uri, mContext)
                            content?.trace(mContext)
                        }
                    } else {
                        RouterUtils.open(content!!.uri, mContext)
                        content?.trace(mContext)
                    }
                }
            }
        }
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        // Leaves a gap below each grid cell
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Views without an adapter position keep a zero offset.
            if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return
            // Kotlin indexed assignment calls Rect.set(0, 0, 0, dp(15)), so only the bottom gets
            // an offset.
            outRect[0, 0, 0] = DensityUtils.dp(15f)
        }
    }
}
