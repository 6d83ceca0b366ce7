/*
 * Shows a header that switches between a logged-in layout (avatar, screen name with an optional
 * gold VIP badge, and introduction) and a logged-out layout (a new-user package prompt), each
 * inflated lazily from a view stub. A MainViewModel taken from MainViewModel.owner supplies the
 * account LiveData, and one observer, registered while the view is attached, calls updateView on
 * every change. Taps on the avatar or the logged-in layout open the profile editor once
 * AccountManager.checkLogin returns true. Taps on the logged-out layout start login for a result
 * and open the user package page only on RESULT_OK.
 */
package com.qualeno.find.Main.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.edit.EditUserDataActivity
import com.qualeno.account.main.edit.EditUserInfoActivity
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.R
import com.qualeno.find.Main.viewmodel.MainViewModel
import com.qualeno.global.scroll.ImagePlaceholders
import com.qualeno.global.widget.GoldVipSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.navigation.ActivityUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import io.github.anotherjack.avoidonresult.AvoidOnResult

class LoginUnLoginView @JvmOverloads constructor(context:Context, attrs: AttributeSet?=null,defStyleAttr : Int = 0 ):LinearLayout(context,attrs,defStyleAttr),View.OnClickListener {

    /**
     * A ViewStub can inflate only once, so the lazy delegate keeps the inflated view and later
     * accesses reuse it. The introduction row opens EditUserInfoActivity itself, while taps
     * elsewhere on the layout go to onClick.
     */
    private val loginLayout by lazy {
        (findViewById<ViewStub>(R.id.login_stub)).inflate().apply{
            findViewById<IconView>(R.id.introTv)?.apply {
                setOnClickListener {
                    // The cast needs the view to be created with an Activity context; any other
                    // context makes it throw.
                    ActivityUtils.startActivity(this@LoginUnLoginView.context as Activity, EditUserInfoActivity::class.java)
                }
            }
            setOnClickListener(this@LoginUnLoginView)
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so setBounds first sizes
     * the icon to 10 by 11dp.
     */
    private val unLoginLayout by lazy {
        (findViewById<ViewStub>(R.id.unlogin_stub)).inflate().apply {
            findViewById<LinearLayout>(R.id.user_package_parent).setBackgroundResource(R.drawable.find_drawable_new_user_package)
            val drawable = ResourceUtils.getDrawable(R.drawable.find_new_user_package)
            drawable.setBounds(0,0, DensityUtils.dp2px(10f), DensityUtils.dp2px(11f))
            findViewById<TextView>(R.id.new_user_package).setCompoundDrawables(drawable,null,null,null)
            setOnClickListener { responseToLogin(it) }
        }
    }

    /**
     * It is never null once init finishes, because init throws when no owner is available.
     */
    private var viewModel: MainViewModel? = null

    // One instance, so that onDetachedFromWindow removes the observer that observeForever added.
    private val accountObserver = object : Observer<AccountInfoEntity?>{
        override fun onChanged(t: AccountInfoEntity?) {
            onAccountInfoChanged(t)
        }
    }

    init {

        orientation = HORIZONTAL

        LayoutInflater.from(context).inflate(R.layout.find_view_user_main_login_unlogin, this,true)

        findViewById<WscnImageView>(R.id.avatarIv)?.setOnClickListener(this)
        // MainViewModel.owner must be set before this view is inflated, or construction fails; the
        // view model comes from that owner's store, so views that use the same owner share it.
        with(MainViewModel.owner){
            if(this != null){
                viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
            }else{
               throw NullPointerException()
            }
        }

        viewModel?.accountInfo?.apply {
            // observeForever delivers every accountInfo change while the view is attached (it is
            // removed on detach and added again on attach), and each change redraws the view.
            observeForever(accountObserver)
        }

        // Both branches of updateView touch both lazy layouts, so this first call inflates both
        // stubs.
        updateView()
    }

    /**
     * The login state from AccountManager picks the layout, not whether accountInfo has a value.
     * If the user is logged in but the value is still null, the logged-in layout is shown and its
     * avatar and texts are left as they were.
     */
    private fun updateView() {
        if(AccountManager.sharedInstance().isLoggedIn()) {
            loginLayout.visibility = View.VISIBLE
            unLoginLayout.visibility = View.GONE
            var accountEntity: AccountInfoEntity? = viewModel?.accountInfo?.value
            if(accountEntity != null) {
                ImageLoader.load(ImageUrlUtils.buildUrl(accountEntity.avatar, findViewById<WscnImageView>(R.id.avatarIv)), findViewById<WscnImageView>(R.id.avatarIv),
                        0, 2)

                loginLayout.findViewById<IconView>(R.id.introTv)?.text =
                        if (TextUtils.isEmpty(accountEntity.introduction)) {
                            ResourceUtils.getString(R.string.find_click_edit_intro)
                        } else {
                            accountEntity.introduction
                        }

                if (accountEntity.is_vip) {
                    // The trailing "_" is replaced by the gold icon span
                    val screenName = SpannableStringBuilder(accountEntity.display_name + "_")
                    val goldDrawable = ContextCompat.getDrawable(context, R.drawable.find_icon_gold)
                    goldDrawable?.setBounds(0, 0, DensityUtils.dp2px(25f), DensityUtils.dp2px(22f))
                    // For the display name "Ann" the builder holds "Ann_", and the span covers
                    // index 3 to 4, which is the underscore alone.
                    screenName.setSpan(GoldVipSpan(goldDrawable, 2), accountEntity.display_name.length, accountEntity.display_name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    loginLayout.findViewById<CustomTextView>(R.id.screenNameTv).text = screenName
                } else {
                    loginLayout.findViewById<CustomTextView>(R.id.screenNameTv).text = accountEntity.display_name
                }
            }
        } else {
            loginLayout.visibility = View.GONE
            unLoginLayout.visibility = View.VISIBLE
            val placeholders = ImagePlaceholders.defaultAvatar()
            ImageLoader.showPlaceholder(placeholders, findViewById<WscnImageView>(R.id.avatarIv), 0)
        }
    }

    /**
     * The argument is ignored; updateView reads the current value back from the view model.
     */
    private fun onAccountInfoChanged(accountEntity: AccountInfoEntity?){
        updateView()
    }

    private fun responseToLogin(view:View){
        // AvoidOnResult delivers the login screen's result to this stream without an
        // onActivityResult override. ResultOkFilter drops every result except RESULT_OK, and then
        // PageRouteOnResult opens the package page.
        val intent: Intent = RouterUtils.buildIntent("app://news.example/login", context)
        AvoidOnResult(view.context as Activity).startForResult(intent).filter(ResultOkFilter).doOnNext(
                PageRouteOnResult(view)).subscribe()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever with an observer that is already registered forever leaves it registered
        // once, so the call made in init and this one do not double the updates.
        viewModel?.accountInfo?.observeForever(accountObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this removal, the LiveData would keep the detached view alive and keep redrawing
        // it.
        viewModel?.accountInfo?.removeObserver(accountObserver)
    }

    /**
     * This handles both the avatar and the logged-in layout root.
     */
    override fun onClick(view: View?) {
        if(AccountManager.sharedInstance().checkLogin(view?.context,true,null)) {
            ActivityUtils.startActivity(view?.context as Activity, EditUserDataActivity::class.java)
        }
    }

}
