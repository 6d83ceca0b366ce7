/*
 * Implements one-tap phone login and phone binding on the gateway auth SDK's
 * PhoneNumberAuthHelper. initSdk must run first: it creates the helper with this object as token
 * listener and fetches the SDK key from remote config, and without the helper isEnvAvailable
 * returns false. login builds a custom overlay and UI config for the requested type and asks for a
 * token. The SDK answers through onTokenSuccess or onTokenFailed, which forward to the
 * PhoneCodeListener saved by login. release drops that listener and closes the SDK page.
 */
package com.qualeno.shanyan.login

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.qualeno.account.R
import com.qualeno.account.main.entity.ShanYanResultEntity
import com.qualeno.account.main.login.BaseShanYanLogin
import com.qualeno.account.main.login.LoginTypeHelper
import com.qualeno.account.main.login.PhoneCodeListener
import com.qualeno.account.main.login.ShanYanItemClickListener
import com.qualeno.account.main.widget.CustomShanyanImageView
import com.qualeno.baseui.base.ActivityClickListener
import com.qualeno.global.api.ConfigRequest
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.rpc.AccountCallback
import org.json.JSONObject

class ShanYanLoginImpl : BaseShanYanLogin(), TokenResultListener {

    /**
     * Null until initSdk runs; every use is null-safe, so login before then ends at the
     * availability check.
     */
    private var authHelper: PhoneNumberAuthHelper? = null
    /**
     * Set on each login and cleared by release; token results after release reach no caller.
     */
    private var loginListener: PhoneCodeListener? = null
    private val logTag = "ALiLoginImpl "
    override fun initSdk(context: Context, appId: String, appKey: String) {
        // The helper is taken before the key request, so it is non-null even while that request is
        // still pending.
        authHelper = PhoneNumberAuthHelper.getInstance(context, this)
        ConfigRequest("kvconfig/items/alipns_keys", null, object : AccountCallback<String> {
            override fun onSuccess(t: String?, fromCache: Boolean) {
                val accountType = context.getString(R.string.app_account_type)
                // The response carries an "android" object keyed by account type. This build's
                // account-type string picks its key.
                // Without that object (or with malformed text) the key stays unset, as on error.
                val jsonObject = runCatching { JSONObject(t.orEmpty()) }.getOrNull()?.optJSONObject("android") ?: return
                val aliPnsAppKey = jsonObject.optString(accountType)
                authHelper?.setAuthSDKInfo(aliPnsAppKey)
            }

            override fun onError(code: Int, message: String?) {

            }

        }).start()
    }

    override fun isEnvAvailable(): Boolean {
        return authHelper?.checkEnvAvailable() ?: false
    }

    /**
     * The listener is cleared before the page is closed, so no later token result reaches the
     * caller.
     */
    override fun release() {
        loginListener = null
        authHelper?.quitLoginPage()
        authHelper?.hideLoginLoading()
    }

    override fun login(
        activity: ActivityClickListener<*, *>,
        type: Int,
        listener: PhoneCodeListener,
        shanyanInterface: ShanYanItemClickListener
    ) {
        // Reports -1 with an init-failure message instead of opening the SDK page; onTokenFailed
        // uses the same -1 code.
        if (!isEnvAvailable()) {
            listener.getPhoneCode(-1, "初始化失败")
            return
        }

        authHelper?.run {
            loginListener = listener
            val loginLayout: View?
            val builder: AuthUIConfig.Builder
            // Bind-phone gets the SMS-only overlay and its own title and button text. Any other
            // type gets the full login overlay with the alternative-login icons.
            if (type == TYPE_BIND_PHONE) {
                loginLayout = createSmsLoginView(activity, shanyanInterface)
                builder = buildAuthUIConfig(activity)
                    .setNavText("绑定手机号")
                    .setLogBtnText("一键绑定手机号")
            } else {
                loginLayout = createLoginLayout(activity, shanyanInterface)
                builder = buildAuthUIConfig(activity)
                    .setNavText("免密登录")
            }

            // The overlay and UI config are both registered before getLoginToken, so the page it
            // opens carries them.
            val authRegisterXmlConfig = AuthRegisterViewConfig.Builder()
            authRegisterXmlConfig.setView(loginLayout)
            authRegisterXmlConfig.setRootViewId(0)
            addAuthRegistViewConfig("addAuthRegisterViewConfig", authRegisterXmlConfig.build())
            setAuthUIConfig(builder.create())
            // Requests the token with a 3000 timeout; the result arrives later in onTokenSuccess
            // or onTokenFailed.
            getLoginToken(activity, 3000)
        }
    }

    private fun createLoginLayout(
        activity: ActivityClickListener<*, *>,
        itemClickListener: ShanYanItemClickListener?
    ): View {
        val customView = RelativeLayout(activity)

        var otherLogin = TextView(activity)
        otherLogin.text = "其他方式登录"
        otherLogin.id = R.id.other_login
        otherLogin.gravity = Gravity.CENTER_HORIZONTAL


        // Full-width text row 280dp from the top, with its text centred by gravity.
        var lp: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = DensityUtils.dp(280f)
        customView.addView(otherLogin, lp)
        otherLogin.setOnClickListener {
            itemClickListener?.onClick(activity, it)
        }

        //添加其他登陆方式
        var divider = DensityUtils.dp(30f)
        val size = DensityUtils.dp(60f)
        // One icon is always added, so count is 1 to 4 and (count - 1) * divider is never
        // negative.
        val views = createAuthIcons(activity)

        val count = views.size
        // Centres the row by splitting the leftover width in two. For example, with a 1080px
        // screen, size 180, divider 90 and 4 icons: 1080 − (720 + 270) = 90, so marginLeft is 45
        // and the icons start at 45, 315, 585 and 855.
        val marginLeft = (DensityUtils.getScreenWidth() - (size * count + (count - 1) * divider)) / 2
        for (i in 0 until count) {
            var iconView = views[i]
            var lp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = DensityUtils.dp(400f)
            lp.leftMargin = marginLeft + (divider + size) * (i)
            customView.addView(iconView, lp)
            // Every icon passes itself to the same item listener; the views differ only by the id
            // set in createAuthIcons.
            iconView.setOnClickListener {
                itemClickListener?.onClick(activity, it)
                Logger.error(logTag + " setOnClickListener:" + iconView.id)
            }
        }
        return customView
    }

    /**
     * Icon order is fixed. An optional device-specific icon comes first, then the one always
     * shown, then two more only when the app is neither restricted nor overseas. isLastLogin marks
     * the icon whose code (3, 0, 1, 2 in that order) equals the current login type.
     */
    private fun createAuthIcons(activity: ActivityClickListener<*, *>): MutableList<CustomShanyanImageView> {
        val viewList = mutableListOf<CustomShanyanImageView>()
        val loginType = LoginTypeHelper.currentLoginType()
        if (AppSettings.isHuaweiDevice()) {
            CustomShanyanImageView(activity).let {
                it.setImageResource(R.drawable.login_huawei)
                it.isLastLogin = loginType == 3
                it.id = R.id.huawei_umcskd_authority_finish
                viewList.add(it)
            }
        }

        CustomShanyanImageView(activity).let {
            it.setImageResource(R.drawable.login_wechat)
            it.isLastLogin = loginType == 0
            it.id = R.id.wechat_umcskd_authority_finish
            viewList.add(it)
        }

        if (!AppSettings.isRestricted() && !AppSettings.isOverseas()) {
            CustomShanyanImageView(activity).let {
                it.setImageResource(R.drawable.login_weibo)
                it.isLastLogin = loginType == 1
                it.id = R.id.weibo_umcskd_authority_finish
                viewList.add(it)
            }

            CustomShanyanImageView(activity).let {
                it.setImageResource(R.drawable.login_qq)
                it.isLastLogin = loginType == 2
                it.id = R.id.qq_umcskd_authority_finish
                viewList.add(it)
            }
        }
        return viewList
    }

    private fun createSmsLoginView(
        activity: ActivityClickListener<*, *>,
        itemClickListener: ShanYanItemClickListener?
    ): View {
        val customView = RelativeLayout(activity)
        var otherLogin = TextView(activity)
        // Uses the same other_login id as the login layout's text, so the item listener receives
        // either under one id.
        otherLogin.id = R.id.other_login
        otherLogin.text = "短信验证"
        otherLogin.gravity = Gravity.CENTER_HORIZONTAL
        otherLogin.setOnClickListener {
            itemClickListener?.onClick(activity, it)
        }

        var lp: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = DensityUtils.dp(280f)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        customView.addView(otherLogin, lp)
        return customView
    }

    /**
     * 配置 授权页面
     */
    private fun buildAuthUIConfig(activity: ActivityClickListener<*, *>): AuthUIConfig.Builder {
        var appName = ResourceUtils.getString(R.string.app_name)
        var agreementText = String.format("%s用户协议", appName)
        var privacyText = String.format("%s隐私政策", appName)
        val textColor = ContextCompat.getColor(activity, R.color.color_333333)
        val sloganColor = ContextCompat.getColor(activity, R.color.color_999999)
        val day = ResourceUtils.getColor(R.color.day_mode_background_color)
        val builder = AuthUIConfig.Builder()
        builder.setAppPrivacyOne(agreementText, ResourceUtils.getString(R.string.account_user_account_aggreement_url))
            .setAppPrivacyTwo(privacyText, UrlUtils.getUrl("medusa_user_privacy.html"))
            .setAppPrivacyThree("跟帖评论自律管理承诺书", ResourceUtils.getString(R.string.account_user_comment_self_discipline))
            .setLogoImgPath("icon_round_logo")
            .setLogoWidth(60)
            .setSloganOffsetY_B(120)
            .setSwitchAccHidden(true)
            .setLogoHeight(60)
            .setLogoOffsetY(50)
            .setLogBtnBackgroundPath("order_drawable_rectangle_1482f0")
            .setLogBtnOffsetY(200)
            .setNavTextColor(textColor)
            .setNumberColor(textColor)
            .setNumFieldOffsetY(130)
            .setNavReturnHidden(false)
            .setStatusBarColor(day)
            .setWebViewStatusBarColor(day)
            .setWebNavColor(day)
            .setWebNavTextColor(textColor)
            .setNavColor(day)
            .setNavReturnImgPath("icon_back_title")
            .setSloganTextColor(sloganColor)
            .setCheckboxHidden(true)
        return builder
    }

    /**
     * Only result code 600000 is forwarded, as 1000 plus the raw JSON; success callbacks with any
     * other code reach no listener.
     */
    override fun onTokenSuccess(s: String) {
        Logger.error(logTag + " onTokenSuccess")
        val result = JSON.parseObject(s, ShanYanResultEntity::class.java)
        if (result.code == 600000) {
            loginListener?.getPhoneCode(1000, s)
        }
    }

    /**
     * Passes the SDK's raw failure text through with code -1.
     */
    override fun onTokenFailed(s: String) {

        Logger.error(logTag + " onTokenFailed s: $s")
        loginListener?.getPhoneCode(-1, s)
    }
}
