/*
 * Hosts the premium tab list: a banner carousel as a list header, a tab strip kept in step with
 * the scroll position, and a resource list filled by ChannelPresenter. A refresh reloads both the
 * list and the banners, while paging and retry reload only the list. The account-change event
 * registered in doInitData triggers the same refresh until onDestroy unregisters it. The carousel
 * lives from doInitSubViews to onDetach and scrolls automatically only while the fragment is
 * resumed.
 */
package com.qualeno.premium.sub

import android.view.View
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.qualeno.account.main.Manager.Events
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.base.BasePresenterListFragment
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.global.listener.TabSyncListener
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.PremiumResourceAdapter
import com.qualeno.premium.sub.channel.ChannelPresenter
import com.qualeno.premium.sub.contract.ChannelView
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.widget.CarouselWidget
import kotlinx.android.synthetic.main.paid_fragment_tab.*
import kotlinx.android.synthetic.main.paid_fragment_tab.view.*

class PremiumTabFragment : BasePresenterListFragment<ChannelPresenter, PremiumResourceEntity>(), Observer, ChannelView {

    override fun doGetPresenter(): BasePresenter<*> = createPresenter()

    override fun doInitAdapter(): BaseRecycleAdapter<*, *> = PremiumResourceAdapter()

    protected fun createPresenter() = ChannelPresenter()

    override fun doGetContentViewId(): Int = R.layout.paid_fragment_tab

    override fun onLoadMore(page: Int) {
        mPresenter.fetchData()
    }

    override fun onRefresh() {
        mPresenter.fetchData()
        mPresenter.fetchBanners()
    }

    override fun update(eventId: Int, vararg args: Any?) {
        onRefresh()
    }

    override fun doInitData() {
        super.doInitData()
        mPresenter.refreshData()
        EventCenter.getInstance().register(this, Events.ACCOUNT_CHANGED)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        viewManager.setRetryListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.fetchData()
            }
        })

        // Reuses an existing carousel or builds one on the list. It must exist before setBanners,
        // which asserts it non-null.
        carousel = carousel ?: CarouselWidget(recycleView)
        adapter.addHeaderView(carousel!!.getView())

        // Read after the carousel header is added, so the count the presenter receives includes
        // the carousel.
        mPresenter.headerCount = adapter.getHeaderCount()

        // Keeps the selected tab and the list scroll position in sync
        mPresenter.offsets.let {
            view.tabLayout.addOnTabSelectedListener(TabSyncListener(it, view.tabLayout, recycleView, DensityUtils.dp2px(40f)))
        }
    }

    override fun setBanners(carousel: List<PremiumBannerEntity>) {
        this.carousel!!.setBanners(carousel)
    }

    override fun onResume() {
        super.onResume()
        carousel?.startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        carousel?.stopAutoScroll()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so that the next doInitSubViews builds a carousel for the new list.
        carousel = null
    }

    override fun setData(results: MutableList<PremiumResourceEntity>?, isCache: Boolean) {
        super.setData(results, isCache)
        // Tab titles are rebuilt on every data delivery, so they follow the presenter's current
        // labels.
        tabLayout.setupWithTitles(mPresenter.labels)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().unregister(this)
    }

    private var carousel: CarouselWidget? = null
}
