/*
 * Drives one-tap login by phone number through the gateway auth SDK. init obtains the
 * PhoneNumberAuthHelper, registers the SDK key and configures the authorization page's bars, logo,
 * button and privacy terms, tinting parts with the stored theme color. setAuthListener installs
 * the callback that maps SDK result codes to actions, and intoLoginPage, quitLoginPage and
 * checkEnvAvailable issue the matching SDK calls. init has to run first, because every call goes
 * through the nullable helper and silently does nothing while it is null. The shared isInAuthPage
 * flag, set on entering and cleared on leaving the page, decides whether a failure is shown to the
 * user and falls back to other login methods.
 */
package com.nortazo.moodlightnlp.support.libsupport.aliauth

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.theme.toHexString
import com.nortazo.moodlightnlp.ui.view.activity.WebType
import com.nortazo.moodlightnlp.utils.DensityUtil
import com.nortazo.moodlightnlp.utils.LogUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginButtonClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginType
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * 阿里云一键登录
 */
object PhoneNumberAuthController {
    // 认证管理器实例
    private var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null

    /**
     * The SDK reports every outcome as a string code inside the JSON passed to the listener, and
     * these constants are matched against TokenRet.code by exact string equality.
     */
    private const val CODE_GET_TOKEN_SUCCESS = "600000"       //获取token成功
    private const val CODE_INVOKE_AUTH_PAGE_SUCCESS = "600001" //唤起授权页成功
    private const val CODE_INVOKE_AUTH_PAGE_FAILURE = "600002"             //唤起授权页失败
    private const val CODE_GET_OPERATOR_CONFIG_INFO_FAILURE = "600004"//获取运营商配置信息失败
    private const val CODE_PHONE_TERMINALS_NOT_SECURE = "600005"//终端不安全
    private const val CODE_NO_SIM_CARD = "600007"//终端无卡
    private const val CODE_MOBILE_DATA_NETWORK_NOT_ENABLED = "600008"//未开启移动数据
    private const val CODE_UNKNOWN_OPERATOR = "600009"//未知运营商
    private const val CODE_UNKNOWN_ANOMALY = "600010"//未知异常
    private const val CODE_GET_TOKEN_FAILURE = "600011"//获取token失败
    private const val CODE_GET_PRE_CODE_FAILURE = "600012"//获取预取号码失败
    private const val CODE_OPERATOR_UPDATE = "600013"//运营商更新配置
    private const val CODE_OPERATOR_UPDATE_AND_TIMES_LIMIT = "600014"//运营商更新配置及取号次数超限等问题
    private const val CODE_INTERFACE_TIMEOUT = "600015"//接口超时
    private const val CODE_APP_INFO_ERROR = "600017"//App信息错误
    private const val CODE_OPERATOR_SWITCH = "600021"
    private const val CODE_CUSTOM_CONTROLS_ERROR = "600023"
    private const val CODE_TERMINAL_ENVIRONMENT_CHECK = "600024"
    private const val CODE_TERMINAL_ENVIRONMENT_CHECK_CONFIG_ERROR = "600025"
    private const val CODE_LOADING_CAN_NOT_GET_PRE_CODE = "600026"
    private const val CODE_USER_SWITCH = "700001"//点击切换到其它登录方式

    /**
     * One Gson instance is reused to parse each callback's JSON into TokenRet.
     */
    private val gson = Gson()

    // SDK 秘钥
    private const val APP_SECRET_KEY = "YOUR_AUTH_SDK_SECRET_KEY"

    /**
     * Only intoLoginPage sets this to true and only quitLoginPage clears it; onTokenFailed reads
     * it to decide whether a failure reaches the user.
     */
    internal var isInAuthPage = false

    /**
     * 初始化认证SDK并配置授权页
     */
    fun init(context: Context) {
        // Calling init again fetches the helper and reapplies the whole UI config, which is how a
        // changed theme color would reach the page.
        LogUtil.d("手机号认证", "init")
        // 获取认证管理器单例对象
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, null)
        // 注册SDK
        phoneNumberAuthHelper?.setAuthSDKInfo(APP_SECRET_KEY)

        val selDrawable = ContextCompat.getDrawable(context, R.drawable.ic_select_not)
        selDrawable?.let {
            val wrappedDrawable = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(ComposeColor(DataStoreController.loadThemeColor()).toHexString(false)))
        }

        // The entire page configuration is skipped when getInstance yielded no helper.
        phoneNumberAuthHelper?.let {
            val builder = AuthUIConfig.Builder()
            // 状态栏颜色
            builder.setStatusBarColor(Color.parseColor("#FFFFFF"))
            // 设置状态栏底色是否浅色
            builder.setLightColor(true)

            /*
                导航栏区域的配置
             */
            // 设置导航栏背景
            builder.setNavColor(Color.parseColor("#FFFFFF"))
            // 设置导航栏标题
            builder.setNavText("")
            // 是否隐藏导航栏返回按钮
            builder.setNavReturnHidden(true)
            // 设置web页导航栏返回图标
            builder. setWebNavReturnImgPath("ic_arrow_back")
            // 设置web页导航栏颜色
            builder.setWebNavColor(Color.parseColor("#FFFFFF"))

            /*
                logo 区域的配置
             */
            // 设置 logo 图标
            builder.setLogoImgPath("image_login_logo")
            // 设置 logo 宽度
            builder.setLogoWidth(100)
            // 设置 logo 高度
            builder.setLogoHeight(100)

            /*
                号码区域的配置
             */
            // 设置 slogan 是否隐藏
            builder.setSloganHidden(true)
            // 设置 number 字体颜色
            builder.setNumberColor(Color.parseColor("#000000"))

            /*
                登录按钮区域的配置
             */
            // 这个方法是一次设置所有登录按钮显示文字的
            builder.setLogBtnText("本机号码一键登录")

            // 设置登录按钮字体颜色
            builder.setLogBtnTextColor(Color.parseColor("#FFFFFF"))

            /*
                登录按钮的背景配置
             */
            // 设置登录按钮背景改为 形状
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.RECTANGLE
            // The corner radius of 25dp is half of the 50 later passed to setLogBtnHeight.
            gd.cornerRadius = DensityUtil.dp2px(25f).toFloat()
            // The theme color is read on each use, converted to a hex string and parsed back into
            // an Android color int, so the button keeps the color stored at the moment init ran.
            gd.setColor(Color.parseColor(ComposeColor(DataStoreController.loadThemeColor()).toHexString(false)))
            builder.setLogBtnBackgroundDrawable(gd)
            // 设置登录按钮的高度
            builder.setLogBtnHeight(50)
            /*
                切换登录方式按钮区域的配置
             */
            // 设置切换按钮可用
            builder.setSwitchAccHidden(false)
            // 设置切换按钮文字
            builder.setSwitchAccText("切换到其它登录方式")
            /*
                隐私条款区域的配置
             */
            builder.setAppPrivacyOne("《" + context.resources.getString(WebType.PRIVACY_POLICY.titleStringResId) + "》", WebType.PRIVACY_POLICY.url)
            // Both app terms are wrapped in the same 《》 marks set as the vendor prefix and suffix
            // below, so every listed term looks alike.
            builder.setAppPrivacyTwo("《" + context.resources.getString(WebType.SERVICE_AGREEMENT.titleStringResId) + "》", WebType.SERVICE_AGREEMENT.url)
            builder.setPrivacyTextSize(14) // 隐私条款字体大小
            builder.setVendorPrivacyPrefix("《") // 自定义的隐私协议前缀符号，隐私协议名称的左边
            builder.setVendorPrivacySuffix("》") // 自定义的隐私协议符号，隐私协议名称的右边
            builder.setPrivacyOperatorIndex(2) // 设置自定义隐私条款名称的顺序
            builder.setAppPrivacyColor(Color.parseColor("#000000"), Color.parseColor("#4D56FF")) // 设置隐私条款的文字颜色
            // The unchecked and checked box images are tinted with the theme color read now; a
            // later theme change shows up only after init runs again.
            val uncheckedImgDrawable = context.resources.getDrawable(R.drawable.ic_select_not, null)
            uncheckedImgDrawable.setTint(Color.parseColor(ComposeColor(DataStoreController.loadThemeColor()).toHexString(false)))
            builder.setUncheckedImgDrawable(uncheckedImgDrawable)
            val checkedImgDrawable = context.resources.getDrawable(R.drawable.ic_select, null)
            checkedImgDrawable.setTint(Color.parseColor(ComposeColor(DataStoreController.loadThemeColor()).toHexString(false)))
            builder.setCheckedImgDrawable(checkedImgDrawable) // 设置勾选框图片
            // The config is applied only after every builder setting, because the SDK receives the
            // values of create() at this point.
            it.setAuthUIConfig(builder.create())
        }
    }

    /**
     * Must run after init and before intoLoginPage or checkEnvAvailable, or their results never
     * reach these callbacks; the context is kept so that a passed environment check can open the
     * auth page.
     */
    fun setAuthListener(context: Context, onGetTokenSuccess:(token: String)->Unit, onLoginByOtherWay:()->Unit) {
        // 弹出页面回调监听器
        val tokenResultListener: TokenResultListener = object : TokenResultListener {
            // 获取token成功及授权页状态回调
            override fun onTokenSuccess(resp: String) {
                LogUtil.d("手机号认证", "onTokenSuccess")
                val tokenRet: TokenRet = gson.fromJson(resp, TokenRet::class.java)
                LogUtil.d("手机号认证", "onTokenSuccess:${tokenRet.code}")
                val code = tokenRet.code
                // Only two codes act here: the token-success code hands the token to the caller,
                // and the environment-check code that answers checkEnvAvailable records a click
                // event and then opens the page; page-state codes such as
                // CODE_INVOKE_AUTH_PAGE_SUCCESS fall into the empty else.
                when (code) {
                    CODE_GET_TOKEN_SUCCESS -> {
                        // 登录获取token成功
                        onGetTokenSuccess(tokenRet.token)
                    }
                    CODE_TERMINAL_ENVIRONMENT_CHECK -> {
                        // The click event is stored before the page request, so it is recorded
                        // even if opening the page then fails.
                        BurialPointController.saveBurialPointEvent(LoginButtonClickEvent(LoginType.AUTH_BY_ALI))
                        intoLoginPage(context)
                    }
                    else -> {}
                }
            }

            // 获取token失败或授权页唤起失败时回调
            override fun onTokenFailed(resp: String) {
                LogUtil.d("手机号认证", "onTokenFailed")
                LogUtil.d("手机号认证", "onTokenFailed:$resp")

                // pnsdk返回的状态码
                val tokenRet: TokenRet = gson.fromJson(resp, TokenRet::class.java)
                val code = tokenRet.code
                // The switch-login code calls onLoginByOtherWay; otherwise only codes starting with
                // "6" are handled and anything else is logged only. A "6"
                // code not listed below still gets the "错误码：" suffix with no reason text.
                if (code == CODE_USER_SWITCH) {
                    // Switching to another login method is forwarded without a toast or failure
                    // event, and regardless of isInAuthPage.
                    onLoginByOtherWay()
                } else if (code.startsWith("6")) {
                    // The reason prefix is picked per code and several codes share one prefix, so
                    // the code appended afterwards is what tells them apart.
                    val builder = StringBuilder()
                    when (tokenRet.code) {
                        CODE_INVOKE_AUTH_PAGE_FAILURE -> {
                            builder.append("出现异常，")
                        }

                        CODE_GET_OPERATOR_CONFIG_INFO_FAILURE -> {
                            builder.append("获取运营商信息错误，")
                        }

                        CODE_PHONE_TERMINALS_NOT_SECURE -> {
                            builder.append("环境存在问题，")
                        }

                        CODE_NO_SIM_CARD -> {
                            builder.append("未检测到SIM卡，")
                        }

                        CODE_MOBILE_DATA_NETWORK_NOT_ENABLED -> {
                            builder.append("移动数据网络未开启，")
                        }

                        CODE_UNKNOWN_OPERATOR -> {
                            builder.append("获取运营商信息错误，")
                        }

                        CODE_UNKNOWN_ANOMALY -> {
                            builder.append("出现异常，")
                        }

                        CODE_GET_TOKEN_FAILURE -> {
                            builder.append("获取token失败，")
                        }

                        CODE_GET_PRE_CODE_FAILURE -> {
                            builder.append("出现异常，")
                        }

                        CODE_OPERATOR_UPDATE -> {
                            builder.append("获取运营商信息错误，")
                        }

                        CODE_OPERATOR_UPDATE_AND_TIMES_LIMIT -> {
                            builder.append("获取运营商信息错误，")
                        }

                        CODE_INTERFACE_TIMEOUT -> {
                            builder.append("出现异常，")
                        }

                        CODE_APP_INFO_ERROR -> {
                            builder.append("出现异常，")
                        }

                        CODE_OPERATOR_SWITCH -> {
                            builder.append("获取运营商信息错误，")
                        }

                        CODE_CUSTOM_CONTROLS_ERROR -> {
                            builder.append("出现异常，")
                        }

                        CODE_TERMINAL_ENVIRONMENT_CHECK_CONFIG_ERROR -> {
                            builder.append("环境存在问题，")
                        }

                        CODE_LOADING_CAN_NOT_GET_PRE_CODE -> {
                            builder.append("出现异常，")
                        }
                    }
                    // For example, code 600007 yields "未检测到SIM卡，错误码：600007" and 600008 yields
                    // "移动数据网络未开启，错误码：600008".
                    builder.append("错误码：" + tokenRet.code)
                    // A failure that arrives before intoLoginPage, such as one from
                    // checkEnvAvailable, builds the message but gives no toast, event or callback,
                    // leaving the caller on its current screen.
                    if (isInAuthPage) {
                        //仅在授权页中时提示错误并切换到其它登录方式
                        BurialPointController.saveBurialPointEvent(LoginBusinessEvent(type = LoginType.AUTH_BY_ALI,
                            status = LoginBusinessEvent.LoginStatus.FAILURE,
                            reason = builder.toString(),
                            extraInfo = tokenRet.code))
                        ToastUtil.showShortToast(builder.toString())
                        // isInAuthPage stays true after this fallback until quitLoginPage clears
                        // it, so further failures keep showing toasts and triggering fallbacks.
                        onLoginByOtherWay()
                    }
                }
            }
        }
        // When init has not run the helper is null, this call does nothing and no result from the
        // SDK reaches the callbacks.
        phoneNumberAuthHelper?.setAuthListener(tokenResultListener)
    }

    /**
     * 进入登录界面
     */
    fun intoLoginPage(context: Context) {
        LogUtil.d("手机号认证", "getLoginToken")
        // The flag is set before the request so that a failure reported while the page opens is
        // already treated as coming from the auth page.
        isInAuthPage = true
        phoneNumberAuthHelper?.getLoginToken(context, 2000)
    }

    /**
     * 退出登录界面
     */
    fun quitLoginPage() {
        LogUtil.d("手机号认证", "quitLoginPage")
        // After clearing, failure codes from the SDK are only logged and never shown to the user.
        isInAuthPage = false
        phoneNumberAuthHelper?.quitLoginPage()
    }

    fun checkEnvAvailable() {
        LogUtil.d("手机号认证", "checkEnvAvailable")
        // The answer comes back only through the listener; an environment-check code there leads
        // on to intoLoginPage, and a failure code is handled in onTokenFailed.
        phoneNumberAuthHelper?.checkEnvAvailable(2)
    }
}
