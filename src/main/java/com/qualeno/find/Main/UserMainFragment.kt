/*
 * Shows a user page as a pull-to-refresh list built from a single model. buildModels returns one
 * UserMainCustomModel tied to this fragment, with UserMainPageApi as its request class. When the
 * views are set up, the fragment makes itself the shared MainViewModel owner, pads the list and
 * its refresh header by the status bar height, gets the MainViewModel for that owner and starts
 * FindTabPresenter polling. Refresh is on, while load-more and the header are off.
 */
package com.qualeno.find.Main

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.kronos.router.fragment.FragmentRouter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.find.Main.api.UserMainPageApi
import com.qualeno.find.Main.model.find.UserMainCustomModel
import com.qualeno.find.Main.presenter.FindTabPresenter
import com.qualeno.find.Main.viewmodel.MainViewModel
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.helper.utils.AppSettings
import com.qualeno.taotie.annotation.PageTrack

@PageTrack("wscn://qualeno.com/user")
@FragmentRouter(url = ["wscn://qualeno.com/user"])
class UserMainFragment : BaseRecycleFragment() {
    override fun buildModels(): MutableList<BaseCustomModel> {
        return mutableListOf<BaseCustomModel>().apply {
            val userInfoModel = UserMainCustomModel(this@UserMainFragment).apply {
                uniqueIdValue = "userMain"
                apiClass = UserMainPageApi::class.java
            }
            add(userInfoModel)
        }
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)

        // This must run before the ViewModelProvider call below, which dereferences owner with !!
        // and would throw if owner were still null.
        MainViewModel.owner = this
        // The top padding, equal to the status bar height, starts the content below the status bar
        // area.
        recycleView.setPadding(0, AppSettings.statusBarHeight(context), 0, 0)
        ptrRecyclerView.setHeaderPadding(0, AppSettings.statusBarHeight(context), 0, 0)
        // The result is discarded, but the call creates the view model in this owner's store if it
        // is missing, so later lookups through the same owner get this instance.
        ViewModelProvider(MainViewModel.owner!!)[MainViewModel::class.java]
        FindTabPresenter.startPolling(this)
    }

    override fun shouldShowHeader(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
       return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
