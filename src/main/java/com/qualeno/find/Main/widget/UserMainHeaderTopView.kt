/*
 * A header row with sign-in, message and settings buttons. The sign-in state comes from the
 * userSign LiveData of a shared MainViewModel. Each emission runs setSignBg, which picks the image
 * and aspect ratio and sets isSign. isSign then decides whether a tap posts a sign-in request or
 * opens the integral uri. The message dot follows EventCenter USER_UPDATE counts, seeded from the
 * cached count. Attach and detach add and remove both the event registration and the LiveData
 * observer.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.Manager.Events
import com.qualeno.find.Main.api.SignInRequest
import com.qualeno.find.Main.model.UserSignEntity
import com.qualeno.find.Main.presenter.FindTabPresenter
import com.qualeno.find.Main.viewmodel.MainViewModel
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.toast.ToastUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.rpc.ApiConfig
import com.qualeno.rpc.coroutine.CoroutineLauncher
import kotlinx.android.synthetic.main.find_view_user_main_header_top.view.*

class UserMainHeaderTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Observer {

    // True while the unsigned image shows, so a tap signs in; false opens integralData's uri. It
    // stays false until setSignBg first runs.
    private var isSign = false

    private val viewModel: MainViewModel by lazy {
        // MainViewModel.owner must be non-null by init, since updateSign touches this first;
        // a null owner throws.
        ViewModelProvider(MainViewModel.owner!!).get(
            MainViewModel::class.java
        )
    }

    // One instance, so that onDetachedFromWindow removes the observer that observeForever added.
    private val signObserver = androidx.lifecycle.Observer<UserSignEntity?> {
        setSignBg()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.find_view_user_main_header_top, this, true)
        // Handles USER_UPDATE (unread count) and 6100 (refetch sign state). It is unregistered on
        // detach and registered again on attach.
        EventCenter.getInstance().register(this, EventKeys.USER_UPDATE, Events.ACCOUNT_CHANGED)
        updateSign()
        // Seeds the dot from the cached count so it is correct before any USER_UPDATE event
        // arrives.
        update(EventKeys.USER_UPDATE, FindTabPresenter.getCachedMsgCount())
        setListener()
    }

    private fun updateSign() {
        // observeForever is not tied to a lifecycle; while the view is attached every emission
        // re-runs setSignBg.
        viewModel.userSign?.observeForever(signObserver)
        // The fetched result comes back through userSign, not as a return value here.
        viewModel.fetchUserSign()
    }

    private fun setSignBg() {
        // A logged-out user always gets the unsigned state, so a tap goes through checkLogin
        // before any request.
        if (!AccountManager.sharedInstance().isLogin()) {
            isSign = true
            sign.setAspectRatio(3f)
            ImageLoader.loadResource(R.drawable.unsigned_in, sign, 0)
            return
        }
        // Only a loaded entity with is_sign true gives the 4:1 task image; a false flag or no
        // value yet both give the 3:1 unsigned image.
        viewModel.userSign.value?.let {
            if (it.is_sign) {
                isSign = false
                sign.setAspectRatio(4f)
                ImageLoader.loadResource(R.drawable.find_btn_renwu, sign, 0)
            } else {
                isSign = true
                sign.setAspectRatio(3f)
                ImageLoader.loadResource(R.drawable.unsigned_in, sign, 0)
            }
        } ?: let {
            isSign = true
            sign.setAspectRatio(3f)
            ImageLoader.loadResource(R.drawable.unsigned_in, sign, 0)
        }


    }

    private fun setListener() {
        sign?.setOnClickListener {
            responseToSign()
        }
        msg?.setOnClickListener {
            // Clears the dot locally; the next USER_UPDATE with a count above zero shows it again.
            msg.setIsNeedDot(false)
            RouterUtils.open("app://router.example/user/messages", context)
        }
        setting?.setOnClickListener {
            RouterUtils.openUri("app://router.example/setting")
            Analytics.onEvent(context, "my_set")
        }
    }

    private fun responseToSign() {
        Analytics.onEvent(context, "checkin")
        if (isSign) {
            if (AccountManager.sharedInstance().checkLogin(context, true, null)) {
                CoroutineLauncher.launch {
                    val response = CoroutineLauncher.execute(SignInRequest())
                    // Both outcomes refetch, so the image reflects the server state either way;
                    // only success shows the toast.
                    if (response.code() == ApiConfig.SUCCESS_CODE) {
                        ToastUtils.show(ResourceUtils.getString(R.string.find_sign_success))
                        viewModel.fetchUserSign()
                    } else {
                        viewModel.fetchUserSign()
                    }
                }
            }
        } else {
            // When integralData has no value, the tap does nothing.
            viewModel.integralData.value?.let {
                RouterUtils.open(it.uri, context)
            }
        }
    }

    override fun update(eventId: Int, vararg objects: Any?) {
        if (eventId == EventKeys.USER_UPDATE) {
            // A missing or non-Int first argument counts as 0 and hides the dot; for example, a
            // count of 3 shows a 7dp red dot.
            val count = objects[0] as? Int ?: 0
            if (count > 0) {
                msg.setIsNeedDot(
                    true,
                    ResourceUtils.getColor(R.color.day_mode_color_e62e2e),
                    DensityUtils.dp(7f),
                    DensityUtils.dp(7f)
                )
            } else {
                msg.setIsNeedDot(false)
            }
        } else if (eventId == Events.ACCOUNT_CHANGED) {
            viewModel.fetchUserSign()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventCenter.getInstance().register(this, EventKeys.USER_UPDATE, Events.ACCOUNT_CHANGED)
        // LiveData ignores a second observeForever call with the same observer instance, so the
        // registration from init is not doubled.
        viewModel.userSign.observeForever(signObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.getInstance().unregister(this)
        // While the view is detached, emissions no longer reach setSignBg, so isSign keeps its
        // last value until the view is attached again.
        viewModel.userSign.removeObserver(signObserver)
    }
}
