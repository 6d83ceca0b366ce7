/*
 * Lists purchased items with sticky section headers and switches between a guest state and a
 * logged-in state. updateEmptyState is the single gate. For a guest it sets a login prompt,
 * empties the list and returns false. For a logged-in user it sets a go-to-shop prompt and returns
 * true, and only then do callers ask the presenter to load. It runs on first data setup, on
 * refresh, on empty-view clicks and on account-change events. The fragment registers for those
 * events when its views are set up and unregisters when the view is destroyed.
 */
package com.qualeno.find.Main.fragment

import android.view.View
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.account.main.Manager.Events
import com.qualeno.baseui.base.AdapterItem
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.base.BasePresenterListFragment
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.ListItem
import com.qualeno.find.Main.adapter.PurchasedAdapter
import com.qualeno.find.Main.presenter.FindListPresenter
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.router.RouterUtils

class PurchasedFragment : BasePresenterListFragment<FindListPresenter, ListItem>(), Observer, AdapterItem<ListItem> {
    /**
     * Paging does nothing here, and doInitSubViews also marks the list as not endless.
     */
    override fun onLoadMore(page: Int) {}

    override fun doGetPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    protected fun createPresenter(): FindListPresenter? {
        return FindListPresenter()
    }

    override fun doInitAdapter(): BaseRecycleAdapter<ListItem?, *>? {
        return createAdapter()
    }

    fun createAdapter(): PurchasedAdapter {
        return PurchasedAdapter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        EventCenter.getInstance().register(this, *intArrayOf(Events.ACCOUNT_CHANGED))
        recycleView.setIsEndless(false)
        // A tap on the empty view rechecks login first, so a guest sees the login prompt again and
        // nothing is loaded.
        viewManager.setEmptyClickListener { v: View? ->
            if (updateEmptyState()) {
                mPresenter.loadData()
            }
        }
    }

    override fun doInitData() {
        super.doInitData()
        // This cast throws ClassCastException unless the adapter returned by createAdapter
        // implements StickyRecyclerHeadersAdapter.
        val headersAdapter = adapter as StickyRecyclerHeadersAdapter<*>
        val headersDecor = StickyRecyclerHeadersDecoration(headersAdapter)
        recycleView.addItemDecoration(headersDecor)
        if (updateEmptyState()) {
            mPresenter.loadData()
        }
    }

    private fun updateEmptyState(): Boolean {
        val manager: WSCNAccountManager = WSCNAccountManager.sharedInstance()
        if (!manager.isLoggedIn()) { //游客模式
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_outline_tip))
            recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.find_login_right_now)) { v: View? ->
                WSCNAccountManager.sharedInstance().login(activity, 0)
            }
            // Replacing the rows with an empty list drops any purchases loaded earlier, for
            // example after the account logs out.
            setData(ArrayList(), false)
            return false
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_user_purchase_empty))
            recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.find_go_shop)) { v: View? -> RouterUtils.open("wscn://qualeno.com/premium", activity) }
            return true
        }
    }

    /**
     * ACCOUNT_CHANGED is the only registered event, so id and args are not checked, and any call
     * rechecks login and reloads when logged in.
     */
    override fun update(id: Int, vararg args: Any) {
        if (updateEmptyState()) {
            mPresenter.loadData()
        }
    }

    override fun onRefresh() {
        if (updateEmptyState()) {
            mPresenter.loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This matches the register call in doInitSubViews, so the fragment stops getting account
        // events once its view is gone.
        EventCenter.getInstance().unregister(this)
    }
}
