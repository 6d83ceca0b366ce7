/*
 * Shows a horizontal row of four tappable counters (favorites, history, score, coupons) from the
 * find_view_bottom layout, fed by the shared MainViewModel. The constructor fills each counter
 * from the current LiveData values and registers observers for later changes. Attaching to a
 * window registers those observers and detaching removes them. Score and coupon taps need a
 * logged-in account: otherwise the login screen opens, and the action goes on only if it returns
 * RESULT_OK. A score tap opens the shop_uri of integralData, or waits for that data and then tries
 * again.
 */
package com.qualeno.find.Main.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.find.Main.model.IntegralEntity
import com.qualeno.find.Main.model.UserSignEntity
import com.qualeno.find.Main.viewmodel.MainViewModel
import com.qualeno.find.R
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.router.RouterUtils
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.find_view_bottom.view.*

class UserMiddleView : LinearLayout {
    // Shares the MainViewModel of MainViewModel.owner, so counts already loaded there show
    // at once. It throws if no owner is set.
    val viewModel:MainViewModel = ViewModelProvider(MainViewModel.owner!!).get(MainViewModel::class.java)
    // Used only while integralData has no value. When a non-null value arrives it runs
    // responseToScore again, which reaches checkScoreClick, removes this observer and opens
    // shop_uri. A null value just unregisters it.
    private val integralObserver by lazy {
        Observer<IntegralEntity> {
            if (it !=null){
                responseToScore()
            }else{
                removeObserver()
            }
        }
    }

    // One instance each, so that onDetachedFromWindow removes the observers that observeForever
    // added.
    private val scoreObserver = Observer<UserSignEntity?> {
        // Reads the ViewModel's current value instead of the emitted argument, so a null entity or
        // score shows "0".
        this.score?.itemCountTv?.text = "${viewModel.userSign?.value?.score ?: 0}"
    }
    private val accountObserver = Observer<AccountInfoEntity?> {
        this.save?.itemCountTv?.text = "${viewModel.accountInfo?.value?.save_count ?: 0}"
        this.coupon?.itemCountTv?.text = "${viewModel.accountInfo?.value?.available_coupon_count ?: 0}"
    }
    private val historyObserver = Observer<Int?> {
        this.history.itemCountTv?.text = "${viewModel?.historyCount?.value ?: 0}"
    }

    // Generates the (Context) and (Context, AttributeSet) overloads as well, so the view can be
    // created from code and from XML.
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        // Attaching to this view makes save, history, score and coupon resolvable through the
        // synthetic accessors. Listeners and counts must therefore be set after this call.
        LayoutInflater.from(context).inflate(R.layout.find_view_bottom,this,true)
        setListener()
        //更新浏览历史
        updateHistoryCount()
        //更新收藏和优惠券数量
        updateCouponSaveCount()
        //更新积分
        updateScoreCount()
    }

    // Adds the observers again after a detach removed them. If the constructor already registered
    // the same instance, LiveData ignores the repeat.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.userSign.observeForever(scoreObserver)
        viewModel.accountInfo.observeForever(accountObserver)
        viewModel.historyCount.observeForever(historyObserver)
    }

    // The ViewModel lives longer than this view. Without these calls, its LiveData would keep
    // calling this view after it leaves the window.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.userSign.removeObserver(scoreObserver)
        viewModel.accountInfo.removeObserver(accountObserver)
        viewModel.historyCount.removeObserver(historyObserver)
    }

    private fun removeObserver(){
        viewModel.integralData.removeObserver(integralObserver)
    }

    /**
     * 更新积分信息
     */
    private fun updateScoreCount() {
        // Shows the value already loaded at once; the observer then handles later changes.
        this.score?.itemCountTv?.text = "${viewModel.userSign?.value?.score ?: 0}"
        viewModel.userSign?.observeForever(scoreObserver)
    }

    /**
     * 更新收藏和优惠券信息
     */
    private fun updateCouponSaveCount() {
        this.save?.itemCountTv?.text = "${viewModel.accountInfo?.value?.save_count ?: 0}"
        this.coupon?.itemCountTv?.text = "${viewModel.accountInfo?.value?.available_coupon_count ?: 0}"
        viewModel.accountInfo?.observeForever(accountObserver)
    }

    /**
     * 更新浏览历史记录
     */
    private fun updateHistoryCount() {
        this.history.itemCountTv?.text  = "${viewModel?.historyCount?.value ?: 0}"
        viewModel.historyCount.observeForever(historyObserver)
    }

    /**
     * 设置点击监听器
     */
    private fun setListener() {
        this.save?.setOnClickListener {
            responseToSave()
        }
        this.history?.setOnClickListener{
            // Unlike coupons and score, history opens with no login check.
            RouterUtils.open("wscn://qualeno.com/history", context)
            Analytics.onEventWithAttribute(context, "my", "record", "浏览历史")
        }
        this.score?.setOnClickListener{
            responseToScore()
        }
        this.coupon?.setOnClickListener {
            responseToCoupon()
        }
    }

    /**
     * 响应点击优惠卷
     */
    private fun responseToCoupon() {
        // Logged-out users go to login first. The filter drops every result but RESULT_OK, so a
        // cancelled login opens nothing.
        if (AccountManager.sharedInstance().isLoggedIn()) {
            RouterUtils.open("wscn://qualeno.com/mycoupon", context)
            Analytics.onEvent(context, "my_coupon")
        } else {
            RouterUtils.buildIntent("wscn://qualeno.com/login", context).let { it ->
                AvoidOnResult(context as? Activity).startForResult(it)
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        RouterUtils.open("wscn://qualeno.com/mycoupon", context)
                        Analytics.onEvent(context, "my_coupon")
                    }
                    .subscribe()
            }
        }
    }

    /**
     * 响应积分点击
     */
    private fun responseToScore() {
        // Uses the same login flow as responseToCoupon, but continues with checkScoreClick.
        if (AccountManager.sharedInstance().isLoggedIn()) {
            checkScoreClick()
        }else{
            RouterUtils.buildIntent("wscn://qualeno.com/login", context).let { it ->
                AvoidOnResult(context as? Activity).startForResult(it)
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        checkScoreClick()
                    }
                    .subscribe()
            }
        }
    }

    /**
     * 检查积分点击
     */
    private fun checkScoreClick() {
        // No integral data yet, so nothing opens now. The observer retries through responseToScore
        // once a value arrives.
        if (viewModel.integralData.value == null){
            viewModel.integralData.observeForever(integralObserver)
        }else{
            // Removes any waiting observer, so a later emission cannot open the shop a second
            // time.
            viewModel.integralData.removeObserver(integralObserver)
            RouterUtils.open(viewModel.integralData.value?.shop_uri,context)
        }
    }

    /**
     * 响应点击我的收藏
     */
    private fun responseToSave() {
        RouterUtils.open("wscn://qualeno.com/my/favorites", context)
        Analytics.onEventWithAttribute(context, "my", "record", "我的收藏")
    }

}
