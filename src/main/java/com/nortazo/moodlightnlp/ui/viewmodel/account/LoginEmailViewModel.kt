/*
 * Drives an email login screen that uses a code sent by email: the screen's text inputs live in
 * Compose state, and its flags and button tip live in a StateFlow of LoginUIState. sendSmsCode
 * starts a countdown that locks re-sending, asks the server for a code and keeps the returned
 * uuid. loginByEmail then posts the email, the typed code and that uuid, so a code must be sent
 * first for the login to carry a uuid. On success it stores the token and either shows the
 * deleted-account dialog or calls loadUserInfo. loadUserInfo writes the profile, VIP status and
 * plan, and the first AI companion into DataStoreController, seeds local data and then calls the
 * caller's onComplete.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.account

import android.annotation.SuppressLint
import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.UserInfoRoleBean
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.LauncherRepository
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.modulesupport.ModuleSupportController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginType
import com.nortazo.moodlightnlp.ui.view.compose.uistate.account.LoginUIState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 登录验证码viewModel
 *
 *
 */
@SuppressLint("MutableCollectionMutableState")
class LoginEmailViewModel @Inject constructor(
    application: Application,                      // 全局 application
    private val userService: UserService,           // 用户service
    private val userUseCase: UserUseCase,           // 用户case
    private val welcomeRepository: WelcomeRepository,   // 欢迎页repository
    private val launcherRepository: LauncherRepository  // 启动页面repository

) : BaseAndroidViewModel(application) {

    // 全局 application
    private val application : Application = application

    // uistate
    private val _uiState = MutableStateFlow(LoginUIState())
    /**
     * Read-only view for the screen; every change goes through _uiState.update in the setters
     * below, each producing a new copy of LoginUIState.
     */
    val uiState = _uiState.asStateFlow()

    // 邮箱
    var email by mutableStateOf("")
            /**
             * Only updateEmail can write this; being Compose state, each write recomposes readers.
             */
            private set

    /**
     * The email is read when each request runs, not when the code is sent, so editing it after
     * sending changes what loginByEmail, the event records and Bugly receive.
     */
    fun updateEmail(email: String) {
        this.email = email
    }

    // 短信验证码
    var smsCode by mutableStateOf("")
        private set

    /**
     * The value stored here is sent as the "code" parameter by loginByEmail, exactly as typed and
     * without trimming or checks.
     */
    fun updateSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    // test
    var testCode by mutableStateOf("")
        private set

    fun updateTestCode(testCode: String) {
        this.testCode = testCode
    }

    // 短信是否开启倒计时
    var isCountDown = false

    /**
     * 设置是否勾选协议
     * @param isCheck 是否勾选协议
     */
    fun setIsCheckAgreement(isCheck: Boolean) {
        // update retries its copy if another update lands first, so a concurrent change to a
        // different field of LoginUIState is not lost.
        _uiState.update { currentState ->
            currentState.copy(
                isCheckAgreement = isCheck
            )
        }
    }

    /**
     * 设置发送验证码tip
     * @param tip 发送验证码tip
     */
    fun setSmsCodeTip(tip: String) {
        // The tip is either the button label from resources (set by initData and onFinish) or the
        // remaining seconds written by the countdown timer.
        _uiState.update { currentState ->
            currentState.copy(
                smsCodeTip = tip
            )
        }
    }

    /**
     * 显示弹出框（账号注销已登录）
     * @param isShow 是否显示弹出框（账号注销已登录）
     */
    fun showAccountDeleteTipDialog(isShow: Boolean) {
        // Set to true only by loginByEmail when the server reports the account as deleted; in that
        // branch loadUserInfo is not called, so onComplete does not run.
        _uiState.update { currentState ->
            currentState.copy(
                isShowAccountDeleteTipDialog = isShow
            )
        }
    }

    /**
     * 初始化数据
     */
    fun initData() {
        // 设置验证码tip
        setSmsCodeTip(
            application
                .resources
                .getString(R.string.account_login_button_sms_code)
        )
    }

    // 邮箱登录接口是否正在加载
    private var isLoginByEmailLoading : Boolean = false

    /**
     * 发送验证码
     */
    fun sendSmsCode() {
        // While the countdown runs, a repeated tap returns silently with no toast and no request.
        if (this.isCountDown) return

        // 防空处理
        if (TextUtils.isEmpty(this.email)) {
            // TextUtils.isEmpty only rejects a zero-length value, so an email made of spaces
            // passes and is sent as is.
            ToastUtil.showShortToast(application.resources.getString(R.string.account_login_toast_email_empty))
            return
        }

        // 开始倒计时
        smsCodeCountDownTimer?.cancel()
        // Any earlier timer is cancelled first so two timers never write the tip together; the new
        // one starts before the request, so the 60-second lock applies whether or not the send
        // succeeds.
        smsCodeCountDownTimer = SmsCodeCountDownTimer().apply {
            start()
        }

        // 发送获取邮箱验证码请求
        launch {
            // 获取邮箱验证码
            val response = RespUtil.responseDeal(this@LoginEmailViewModel.application) {
                // responseDeal wraps the call with the application, and its result is then judged
                // with RespUtil.isSuccess.
                this@LoginEmailViewModel.userService.getEmailCode(this@LoginEmailViewModel.email)
            }

            // 请求成功
            if (RespUtil.isSuccess(response)) {
                // The uuid ties the code to this send; loginByEmail sends it back, and each
                // successful send overwrites the previous one, with null data stored as an empty
                // string.
                this@LoginEmailViewModel.uuid = response.data ?: ""
                ToastUtil.showShortToast(
                    application.resources.getString(R.string.account_login_toast_sms_code_send_success)
                )
            }
            // 请求失败
            else {
                // On failure the server message is shown and uuid keeps whatever an earlier send
                // stored.
                ToastUtil.showShortToast(response.message)
            }
        }
    }

    // uuid
    private var uuid = ""

    /**
     * 邮箱登录
     * @param onComplete 登录成功回调
     */
    fun loginByEmail(onComplete: () -> Unit) {
        // The flag is set synchronously before the coroutine starts, so a second tap during the
        // request only shows the "logging in" toast.
        if (isLoginByEmailLoading) {
            ToastUtil.showShortToast(this.application.resources.getString(R.string.account_login_toast_logging))
            return
        }
        // Cleared in onFinally, so it is reset after success, after an error response and after an
        // exception alike.
        this.isLoginByEmailLoading = true

        // 发送登录请求
        this@LoginEmailViewModel.launch(
            block =  {
                // 请求参数
                val params = HashMap<String, Any?>().apply {
                    // Keys must match the server's field names; the map is built inside the
                    // coroutine, so it takes the current email, code and uuid at that moment.
                    this["email"] = this@LoginEmailViewModel.email        // 邮箱号码
                    this["code"] = this@LoginEmailViewModel.smsCode      // 验证码
                    this["uuid"] = this@LoginEmailViewModel.uuid
                }
                // 发送邮箱登录
                val response = this@LoginEmailViewModel.userService.loginByEmail(
                    params = params
                )
                // 请求成功
                if (RespUtil.isSuccess(response.code)) {
                    // 保存埋点
                    BurialPointController.saveBurialPointEvent(
                        LoginBusinessEvent(
                            type = LoginType.EMAIL_WITH_SMS_CODE,
                            status = LoginBusinessEvent.LoginStatus.SUCCESS,
                            reason = "",
                            extraInfo = this@LoginEmailViewModel.email
                        )
                    )

                    // 保存是否同意协议
                    DataStoreController.saveIsAgreeAgreement(true)

                    // 初始化三方库
                    if (DataStoreController.loadIsAgreeAgreement()) {
                        // The agreement flag is saved just above, so this check finds it true and
                        // ModuleSupportController is initialised with the application right after
                        // a successful login.
                        ModuleSupportController.init(application = this@LoginEmailViewModel.application)
                    }

                    // 保存令牌
                    DataStoreController.saveToken(response.data ?: "")

                    // 是否注销账号
                    val isDeleteAccount = response.deleteAccount ?: false

                    // 账户注销
                    if (isDeleteAccount) {
                        // 显示账号注销tip弹窗
                        this@LoginEmailViewModel.showAccountDeleteTipDialog(true)
                    }
                    // 登录
                    else {
                        // 加载用户信息
                        this@LoginEmailViewModel.loadUserInfo(onComplete)
                    }
                }
                // 接口返回错误
                else {
                    // 保存埋点
                    BurialPointController.saveBurialPointEvent(
                        LoginBusinessEvent(
                            type = LoginType.EMAIL_WITH_SMS_CODE,
                            status = LoginBusinessEvent.LoginStatus.FAILURE,
                            reason = "接口返回错误",
                            extraInfo = this@LoginEmailViewModel.email
                        )
                    )

                    // 提示文案
                    val tip = response.message
                    // 提示错误
                    ToastUtil.showShortToast(tip)
                }
            },
            onError = { e: Exception ->
                // 保存埋点
                BurialPointController.saveBurialPointEvent(
                    LoginBusinessEvent(
                        type = LoginType.EMAIL_WITH_SMS_CODE,
                        status = LoginBusinessEvent.LoginStatus.FAILURE,
                        reason = "网络请求错误",
                        extraInfo = this@LoginEmailViewModel.email
                    )
                )
                // 提示错误
                ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_network_error))
            },
            onFinally = {
                this@LoginEmailViewModel.isLoginByEmailLoading = false
            }
        )
    }

    /**
     * 加载用户信息
     * @param onComplete 加载用户信息完成回调
     */
    fun loadUserInfo(onComplete: () -> Unit) {
        // The user info request is its own coroutine; all saving, seeding and the onComplete call
        // happen only when RespUtil.isSuccess accepts the response.
        this.launch {
            // 此次会话的返回结果 / 请求结果
            val response = RespUtil.responseDeal(
                application = application
            ) {
                // The getUserInfo call is wrapped by RespUtil.responseDeal with the application,
                // like the code request, so its result is checked with RespUtil.isSuccess instead
                // of by code.
                this@LoginEmailViewModel.userService.getUserInfo()
            }
            // 获取用户信息成功
            if (RespUtil.isSuccess(response)) {
                // 是否登录
                DataStoreController.saveIsLogin(true)
                // AES密钥
                DataStoreController.saveAESKey(response.data?.aesKey ?: "")
                // RSA密钥
                DataStoreController.saveRSAKey(response.data?.publicKey ?: "")
                // 用户ID
                DataStoreController.saveUserId(response.data?.user?.userId ?: "")
                // 手机号码
                DataStoreController.savePhoneNumber(response.data?.user?.phoneNumber ?: "")
                // 邮箱号码
                DataStoreController.saveEmail(response.data?.user?.email ?: "")
                // 用户名
                DataStoreController.saveUserName(response.data?.user?.userName ?: "")
                // 用户昵称
                DataStoreController.saveNickname(response.data?.user?.nickName ?: "")
                // 用户性别
                DataStoreController.saveGender(response.data?.user?.sex ?: "")
                // 个人描述
                DataStoreController.saveDescription(response.data?.user?.remark ?: "")
                // 注册时间
                val registrationTime = DateUtil.getStringFromISODate(
                    response.data?.user?.createTime
                )
                // The ISO creation time is reformatted by DateUtil; if either the field or the
                // conversion yields null, an empty string is stored.
                DataStoreController.saveRegistrationTime(
                    registrationTime = registrationTime ?: ""
                )
                // 登陆IP
                DataStoreController.saveLoginIP(response.data?.user?.loginIp ?: "")
                // bugly
                BuglyController.setUserId(response.data?.user?.userId ?: "")
                // Bugly gets the server user id under "user_id" and the email the user typed (not
                // the server's email) under "email".
                BuglyController.putUserData(this@LoginEmailViewModel.application, "user_id", response.data?.user?.userId ?: "")
                BuglyController.putUserData(this@LoginEmailViewModel.application, "email", this@LoginEmailViewModel.email)
                // 设置会员信息
                val userInfoData = response.data
                // These defaults apply when roles is null, because the let block is then skipped:
                // the user is stored as non-VIP with an empty expiry.
                var isVip = false       // 是否会员
                var validityTime = ""   // 会员到期时间
                userInfoData?.roles?.let {
                    // 寻找VIP权限对象
                    var role: UserInfoRoleBean? = null
                    // The first role whose roleKey is "vip" decides; for example roles [admin, vip
                    // with expiry E] give isVip true and validityTime E, and a null expiry becomes
                    // "".
                    role = it.firstOrNull { it.roleKey == "vip" }

                    // 判断是否为VIP
                    if (role != null) {
                        isVip = true
                        validityTime = role.expirationTime ?: ""
                    }
                    else {
                        isVip = false
                        validityTime = ""
                    }
                }
                // 会员状态
                DataStoreController.saveIsVip(isVip)
                // 会员有效期
                DataStoreController.saveVipExpirationTime(validityTime)
                // 保存会员订阅计划
                if (isVip) {
                    // 获取订单信息
                    val orderInfo = userInfoData?.orderInfo

                    // 订单信息不为空
                    if (orderInfo != null) {
                        // 判断订单周期单位是否为空
                        if (!TextUtils.isEmpty(orderInfo.duringUnit)) {
                            // A non-empty duringUnit other than "F", "M" or "Y" matches no branch,
                            // so nothing is saved and the previously stored plan stays.
                            when(orderInfo.duringUnit) {
                                "F" -> {
                                    DataStoreController.saveVipSubscriptionPlan("F")
                                }

                                "M" -> {
                                    DataStoreController.saveVipSubscriptionPlan("M")
                                }

                                "Y" -> {
                                    DataStoreController.saveVipSubscriptionPlan("Y")
                                }
                            }
                        }

                        // 判空的情况下，直接根据订单套餐信息判断
                        else {
                            // Used only when duringUnit is empty: the goods code maps to the same
                            // plan letters, and an unknown code again saves nothing.
                            when(orderInfo.goodsCode) {
                                "MoodLightMonthly" -> {
                                    DataStoreController.saveVipSubscriptionPlan("M")
                                }

                                "MoodLightLifeTime" -> {
                                    DataStoreController.saveVipSubscriptionPlan("F")
                                }

                                "MoodLightYearly" -> {
                                    DataStoreController.saveVipSubscriptionPlan("Y")
                                }
                            }
                        }
                    }

                    // 订单信息为空，无法保存会员计划
                    else {
                        // An empty string is the stored value meaning no plan, used both here and
                        // for non-VIP users.
                        DataStoreController.saveVipSubscriptionPlan("")
                    }
                }
                // 不是会员，清除会员订阅计划
                else {
                    // Clears any plan left from an earlier account on this device.
                    DataStoreController.saveVipSubscriptionPlan("")
                }

                // AI陪伴页，是否显示底部按钮
                if (DataStoreController.loadIsAIAccompanyShowBottom() == null) {
                    // 注册时间
                    val createTime = DateUtil.getStringFromISODate(response.data?.user?.createTime)

                    // 2025-09-01之后注册的用户不显示底部按钮
                    createTime?.let {
                        // Decided only while the stored flag is null, so it is set once: creation
                        // later than the fixed cutoff gives false, otherwise true; a null creation
                        // time leaves the flag unset for the next login.
                        if (DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") >
                            DateUtil.getTimeFromString("2025-09-01", "yyyy-MM-dd")) {
                            DataStoreController.saveIsAIAccompanyShowBottom(false)
                        }
                        else {
                            DataStoreController.saveIsAIAccompanyShowBottom(true)
                        }

                    }
                }

                // 用户缓存
                val user = UserEntity(
                    id = response.data?.user?.userId?.toLong() ?: 0L,   // 用户ID
                    name = DataStoreController.loadNickname(),          // 登陆昵称
                    gender = DataStoreController.loadGender(),              // 性别
                    describe = DataStoreController.loadDescription(),    // 介绍
                    phone = DataStoreController.loadPhoneNumber(),    // 手机号
                )
                // 保存本地用户
                this@LoginEmailViewModel.userUseCase.addLocalUser(user)

                // 保存用户埋点
                BurialPointController.saveBurialPointUser()

                // 添加初始记录分类
                welcomeRepository.addInitialRecordClassify()

                // 添加初始的AI陪伴对象
                welcomeRepository.addInitialAIFriends()

                // 本地持久化用户当前AI陪伴角色（取列表中的第一个）
                welcomeRepository.loadAIFriendList()[0].let { aiFriend ->
                    // ai陪伴用户ID
                    DataStoreController.saveCurrentAIFriendId(aiFriend.id)
                    // ai陪伴名字
                    DataStoreController.saveCurrentAIFriendName(aiFriend.name)
                    // ai陪伴头像
                    DataStoreController.saveCurrentAIFriendAvatar(aiFriend.avatar)
                    // ai陪伴描述
                    DataStoreController.saveCurrentAIFriendDescription(aiFriend.description)
                    // ai陪伴人设
                    DataStoreController.saveCurrentAIFriendUserRelationship(aiFriend.userRelationship)
                }

                // 初始化用户模式
                this@LoginEmailViewModel.initUserMode()

                // 加载完成回调
                onComplete()
            }
            // 获取用户信息失败
            else {
                // 提示tip
                ToastUtil.showShortToast(this@LoginEmailViewModel.application.resources.getString(R.string.account_login_toast_get_user_info_failure))
            }
        }
    }

    /**
     * 初始化用户模式
     */
    private fun initUserMode() {
        // 初始化用户模式
        this@LoginEmailViewModel.launch {
            // Runs in a separate coroutine, so loadUserInfo calls onComplete without waiting for
            // the user mode setup to finish.
            this@LoginEmailViewModel.launcherRepository.initUserMode()
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Only a failed response shows a toast; success is silent, and no locally stored user data
        // is cleared here.
        this@LoginEmailViewModel.launch {
            val response = RespUtil.responseDeal(
                application = this@LoginEmailViewModel.application
            ) {
                // The logout call goes through RespUtil.responseDeal with the application, and
                // only its failure branch below acts on the result.
                this@LoginEmailViewModel.userService.logout()
            }

            // 请求失败
            if (!RespUtil.isSuccess(response)) {
                // 提示错误
                ToastUtil.showShortToast(response.message)
            }
        }
    }

    /**
     * 短信验证码倒计时
     */
    inner class SmsCodeCountDownTimer : CountDownTimer(60000, 1000) {
        /**
         * 倒计时中
         * @param millisUntilFinished 倒计时剩余时间
         */
        override fun onTick(millisUntilFinished: Long) {
            // The timer runs 60000 ms with 1000 ms ticks; integer division turns the remaining
            // time into whole seconds, e.g. 45800 ms shows "45", and isCountDown stays true until
            // onFinish.
            this@LoginEmailViewModel.isCountDown = true
            this@LoginEmailViewModel.setSmsCodeTip((millisUntilFinished / 1000).toString())
        }

        /**
         * 倒计时结束
         */
        override fun onFinish() {
            // Ends the lock that sendSmsCode checks and restores the button label, so a new code
            // can be requested.
            this@LoginEmailViewModel.isCountDown = false
            this@LoginEmailViewModel.setSmsCodeTip(
                tip = this@LoginEmailViewModel
                    .application
                    .resources
                    .getString(R.string.account_login_button_sms_code)
            )
        }
    }

    // 短信验证码倒计时
    private var smsCodeCountDownTimer: SmsCodeCountDownTimer? = null

    /**
     * 销毁方法
     */
    override fun onCleared() {
        // Cancels a running countdown so its callbacks do not keep updating the state of a cleared
        // ViewModel.
        super.onCleared()

        // 销毁计时器
        this.smsCodeCountDownTimer?.cancel()
    }
}
