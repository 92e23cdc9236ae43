/*
 * Drives the phone login screen. The typed phone number and SMS code are Compose state, and the
 * rest of the screen state is a StateFlow of LoginUIState. sendSmsCode starts a 60-second
 * countdown that rewrites the button tip every second, and it requests a code whose returned uuid
 * loginByPhone later sends. Both login paths store the token and then either raise the
 * account-deletion dialog or call loadUserInfo. loadUserInfo copies the profile, the VIP state and
 * the first AI friend into DataStoreController and local storage, then calls onComplete. Network
 * calls run through launch from BaseAndroidViewModel, and onCleared cancels the countdown.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.account

import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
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
 * @Description: 使用手机号登录
 *
 */
class LoginPhoneViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService,
    private val userUseCase: UserUseCase,
    private val welcomeRepository: WelcomeRepository,
    private val launcherRepository: LauncherRepository
) : BaseAndroidViewModel(application) {

    //region 全局变量

    private val _uiState = MutableStateFlow(LoginUIState())
    /**
     * Read-only view of _uiState. Every change goes through _uiState.update with copy, so only the
     * named field changes and collectors receive a new LoginUIState.
     */
    val uiState: StateFlow<LoginUIState> = _uiState.asStateFlow()

    /**
     * Compose-observable inputs that the UI changes only through the update functions below. phone
     * is read when the code is sent, at login and when tagging BuglyController.
     */
    var phone by mutableStateOf("")
        private set
    var smsCode by mutableStateOf("")
        private set
    var testCode by mutableStateOf("")
        private set

    //获取短信验证码倒计时控制器
    private var smsCodeCountDownTimer: SmsCodeCountDownTimer? = null
    //是否处于短信验证码倒计时
    var isCountDown = false
    //使用手机号登录Loading状态
    private var isLoginByPhoneLoading: Boolean = false
    //获取短信验证码唯一标识uuid
    private var uuid = ""

    //endregion

    //region 更新全局变量

    // 更新手机号
    fun updatePhone(phone: String) {
        this.phone = phone
    }

    // 更新短信验证码
    fun updateSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    fun updateTestCode(testCode: String) {
        this.testCode = testCode
    }

    //是否勾选同意用户协议和隐私协议
    fun setIsCheckAgreement(isCheck: Boolean) {
        // Only the checkbox flag is replaced. No login method in this class reads it before
        // sending a request.
        _uiState.update { currentState ->
            currentState.copy(
                isCheckAgreement = isCheck
            )
        }
    }

    /**
     * Text on the send-code button. It holds the default label, or the remaining seconds while the
     * countdown runs.
     */
    fun setSmsCodeTip(tip: String){
        _uiState.update { currentState ->
            currentState.copy(
                smsCodeTip = tip
            )
        }
    }

    //显示账户注销弹窗
    fun showAccountDeleteTipDialog(isShow: Boolean){
        // Set to true when the server marks the account as deleted. The login then stops before
        // loadUserInfo.
        _uiState.update { currentState ->
            currentState.copy(
                isShowAccountDeleteTipDialog = isShow
            )
        }
    }

    //endregion

    //region 初始化数据
    fun initData(){
        // Seeds the tip with the same default label that onFinish restores.
        setSmsCodeTip(application.resources.getString(R.string.account_login_button_sms_code))
    }
    //endregion

    //region 获取短信验证码

    fun sendSmsCode(){
        // A running countdown blocks resending. isCountDown only becomes true at the first onTick,
        // not when start is called.
        if(isCountDown){
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(application.resources.getString(R.string.account_login_toast_phone_empty))
            return
        }

        // Any earlier timer is cancelled so that two timers never write the tip at once.
        smsCodeCountDownTimer?.cancel()
        // The countdown starts before the request and keeps running whether or not the code is
        // sent.
        smsCodeCountDownTimer = SmsCodeCountDownTimer().apply {
            start()
        }

        launch {
            val resp =
                RespUtil.responseDeal(application) {
                    userService.getSmsCode(
                        phone,
                    )
                }
            // On success the server's data is the uuid that loginByPhone must send with the code.
            // A null value becomes an empty string.
            if(RespUtil.isSuccess(resp)){
                uuid = resp.data ?: ""
                ToastUtil.showShortToast(application.resources.getString(R.string.account_login_toast_sms_code_send_success))
            }else{
                ToastUtil.showShortToast(resp.message)
            }
        }
    }

    //endregion

    //region 使用手机号登录
    /**
     * 使用手机号登录
     */
    fun loginByPhone(onComplete: () -> Unit) {
        // Guards against double taps: a second call while a login is in flight only shows a toast.
        // The flag is cleared in onFinally.
        if(isLoginByPhoneLoading){
            ToastUtil.showShortToast(application.resources.getString(R.string.account_login_toast_logging))
            return
        }else{
            isLoginByPhoneLoading = true
        }
        // userService.loginByPhone is called directly rather than through RespUtil.responseDeal. A
        // thrown exception therefore lands in onError and records a network-error event, while a
        // non-success code records an API-error event.
        launch(
            block = {
                //向后端请求
                val params = HashMap<String, Any>()
                params["phone"] = phone
                params["code"] = smsCode
                params["uuid"] = uuid
                //返回的json数据解析成data类
                val loginByPhoneResp = userService.loginByPhone(
                    params
                )
                if (RespUtil.isSuccess(loginByPhoneResp.code)) {
                    //登录成功
                    //保存登录信息埋点事件
                    BurialPointController.saveBurialPointEvent(
                        LoginBusinessEvent(
                            type = LoginType.PHONE_WITH_SMS_CODE,
                            status = LoginBusinessEvent.LoginStatus.SUCCESS,
                            reason = "",
                            extraInfo = phone
                        )
                    )
                    //保存用户是否同意协议数据
                    DataStoreController.saveIsAgreeAgreement(true)
                    // The support modules are initialised only when the stored agreement flag
                    // reads back true, right after it is saved.
                    if (DataStoreController.loadIsAgreeAgreement()) {
                        //初始化支持模块
                        ModuleSupportController.init(
                            application = application
                        )
                    }
                    //保存Token
                    DataStoreController.saveToken(loginByPhoneResp.data ?: "")

                    // The comparison with true also rules out null. When the dialog is shown,
                    // neither loadUserInfo nor onComplete is called, but the token saved above
                    // stays stored.
                    if(loginByPhoneResp.deleteAccount == true){
                        //弹窗提示注销账户
                        showAccountDeleteTipDialog(true)
                    }else{
                        //获取用户信息
                        loadUserInfo(onComplete = onComplete)
                    }
                } else {
                    //保存登录错误埋点事件
                    BurialPointController.saveBurialPointEvent(
                        LoginBusinessEvent(
                            type = LoginType.PHONE_WITH_SMS_CODE,
                            status = LoginBusinessEvent.LoginStatus.FAILURE,
                            reason = "接口返回错误",
                            extraInfo = phone
                        )
                    )
                    ToastUtil.showShortToast(loginByPhoneResp.message)
                }

            },
            onError = {
                //保存登录错误埋点事件
                BurialPointController.saveBurialPointEvent(
                    LoginBusinessEvent(
                        type = LoginType.PHONE_WITH_SMS_CODE,
                        status = LoginBusinessEvent.LoginStatus.FAILURE,
                        reason = "网络请求错误",
                        extraInfo = phone
                    )
                )
                // 提示错误
                ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_network_error))
            },
            onFinally = {
                isLoginByPhoneLoading = false
            }
        )
    }
    //endregion

    //region 使用手机号一键登录
    /**
     * 使用手机号一键登录
     */
    fun loginByPhoneNumberAuth(token: String, onComplete: () -> Unit) {
        // Same flow as loginByPhone, using the token from one-tap number auth. It uses no loading
        // flag, records no analytics event and passes no onError handler to launch.
        launch {
            //向后端请求
            val params = HashMap<String, Any>()
            params["accessToken"] = token
            //返回的json数据解析成data类
            val loginByPhoneResp = userService.loginByPhoneAuth(
                params
            )
            if (RespUtil.isSuccess(loginByPhoneResp.code)) {

                //保存用户是否同意协议数据
                DataStoreController.saveIsAgreeAgreement(true)
                if (DataStoreController.loadIsAgreeAgreement()) {
                    //初始化支持模块
                    ModuleSupportController.init(
                        application = application
                    )
                }
                //保存Token
                DataStoreController.saveToken(loginByPhoneResp.data ?: "")

                if(loginByPhoneResp.deleteAccount == true){
                    //弹窗提示注销账户
                    showAccountDeleteTipDialog(true)
                }else{
                    //获取用户信息
                    loadUserInfo(onComplete = onComplete)
                }
            } else {
                ToastUtil.showShortToast(loginByPhoneResp.message)
            }
        }
    }
    //endregion

    //region 获取用户信息
    /**
     * 获取用户信息
     */
    fun loadUserInfo(onComplete: () -> Unit){
        launch {
            // responseDeal wraps the call. On failure the method shows a toast and returns, so the
            // token stays saved but the login flag is not set and onComplete is not called.
            val userInfo = RespUtil.responseDeal(application) { userService.getUserInfo() }
            if (!RespUtil.isSuccess(userInfo)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.account_login_toast_get_user_info_failure))
                return@launch
            }

            //保存从服务器获取的用户信息
            //用户是否已登录
            DataStoreController.saveIsLogin(true)
            //用户AESKey
            DataStoreController.saveAESKey(userInfo.data?.aesKey ?: "")
            //用户RSAKey
            DataStoreController.saveRSAKey(userInfo.data?.publicKey ?: "")
            //用户ID
            DataStoreController.saveUserId(userInfo.data?.user?.userId ?: "")
            //用户手机号
            DataStoreController.savePhoneNumber(userInfo.data?.user?.phoneNumber ?: "")
            //用户邮箱
            DataStoreController.saveEmail(userInfo.data?.user?.email ?: "")
            //用户名
            DataStoreController.saveUserName(userInfo.data?.user?.userName ?: "")
            //用户昵称
            DataStoreController.saveNickname(userInfo.data?.user?.nickName ?: "")
            //用户性别
            DataStoreController.saveGender(userInfo.data?.user?.sex ?: "")
            //用户描述
            DataStoreController.saveDescription(userInfo.data?.user?.remark ?: "")
            //用户注册时间
            val registrationTime = userInfo.data?.user?.createTime
            // registrationTime is converted from ISO form. If the conversion yields null, an empty
            // string is stored and the AI-accompany default below is skipped.
            DataStoreController.saveRegistrationTime(DateUtil.getStringFromISODate(registrationTime) ?: "")
            //用户登录IP
            DataStoreController.saveLoginIP(userInfo.data?.user?.loginIp ?: "")

            // 设置用户信息
            BuglyController.setUserId(userInfo.data?.user?.userId ?: "")
            BuglyController.putUserData(
                application,
                "user_id",
                userInfo.data?.user?.userId ?: ""
            )
            // This is the number typed on this screen, not the one the server returned. After a
            // one-tap login it can be empty.
            BuglyController.putUserData(
                application,
                "phone_number",
                phone
            )

            //判断用户是否是VIP,并保存VIP到期时间、VIP订阅方式
            val roleList = userInfo.data?.roles ?: emptyList()
            // The first role with roleKey vip wins, because return@breaking leaves the run block
            // and so stops forEach. For roles [user, vip(A), vip(B)], isVip is true and the
            // expiration time is A.
            var isVip = false
            var vipExpirationTime = ""
            run breaking@ {
                roleList.forEach {
                    if(it.roleKey == "vip") {
                        isVip = true
                        vipExpirationTime = it.expirationTime ?: ""
                        //终止循环
                        return@breaking
                    }
                }
            }
            //保存用户是否是VIP
            DataStoreController.saveIsVip(isVip = isVip)
            //保存VIP过期时间
            DataStoreController.saveVipExpirationTime(vipExpirationTime = vipExpirationTime)
            //保存VIP订阅方式
            if(isVip){
                // With no duringUnit, goodsCode picks the plan letter; otherwise duringUnit is
                // copied when it is F, M or Y. Any other value matches no branch, so nothing is
                // written and the plan stored earlier remains. A non-VIP user or a missing
                // orderInfo stores an empty plan.
                val orderInfo = userInfo.data?.orderInfo
                if(orderInfo != null){
                    if(TextUtils.isEmpty(orderInfo.duringUnit)){
                        when(orderInfo.goodsCode){
                            "MoodLightMonthly" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "M")
                            "MoodLightLifeTime" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "F")
                            "MoodLightYearly" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "Y")
                        }
                    }else{
                        when(orderInfo.duringUnit){
                            "F" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "F")
                            "M" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "M")
                            "Y" -> DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "Y")
                        }
                    }
                }else{
                    DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "")
                }
            }else{
                DataStoreController.saveVipSubscriptionPlan(vipSubscriptionPlan = "")
            }


            //尚未设置时，按注册时间是否晚于2025-09-01决定AI陪伴是否显示在底部
            if (DataStoreController.loadIsAIAccompanyShowBottom() == null) {
                // The flag is decided only when nothing is stored yet. A parsed registration time
                // later than the cutoff stores false, and an equal or earlier one stores true. An
                // unparsable time stores nothing, so the flag stays unset until the next login.
                DateUtil.getStringFromISODate(registrationTime)?.let { dateStr ->
                    if (DateUtil.getTimeFromString(
                            dateStr, "yyyy-MM-dd HH:mm:ss"
                        )
                        > DateUtil.getTimeFromString("2025-09-01", "yyyy-MM-dd")
                    ) {
                        DataStoreController.saveIsAIAccompanyShowBottom(false)
                    } else {
                        DataStoreController.saveIsAIAccompanyShowBottom(true)
                    }
                }
            }

            //保存用户信息到本地数据库
            val userEntity = UserEntity(
                id = userInfo.data?.user?.userId?.toLong() ?: 0L,
                name = DataStoreController.loadNickname(),
                gender = DataStoreController.loadGender(),
                describe = DataStoreController.loadDescription(),
                phone = DataStoreController.loadPhoneNumber()
            )
            // The entity's name, gender, description and phone are read back from
            // DataStoreController, so the saves above must come first. The id comes from the
            // server userId, or 0 when it is absent.
            userUseCase.addLocalUser(userEntity)

            //保存用户埋点数据
            BurialPointController.saveBurialPointUser()

            //为用户添加初始的分类记录
            welcomeRepository.addInitialRecordClassify()

            //为用户添加初始的AI好友列表
            welcomeRepository.addInitialAIFriends()

            //获取AI好友列表
            val aiFriendList = welcomeRepository.loadAIFriendList()

            //保存当前选中聊天页的AI好友信息
            //id
            DataStoreController.saveCurrentAIFriendId(aiFriendList[0].id)
            //name
            DataStoreController.saveCurrentAIFriendName(aiFriendList[0].name)
            //avatar
            DataStoreController.saveCurrentAIFriendAvatar(aiFriendList[0].avatar)
            //description
            DataStoreController.saveCurrentAIFriendDescription(aiFriendList[0].description)
            //userRelationship
            DataStoreController.saveCurrentAIFriendUserRelationship(aiFriendList[0].userRelationship)

            // The first AI friend in the loaded list becomes the current chat partner.
            // initUserMode starts its own launch and is not awaited here, so onComplete may run
            // before it finishes.
            initUserMode()

            // Reached only after the user info loaded, so the callback runs after every store
            // above.
            onComplete()
        }
    }
    //endregion

    //region 初始化用户模式
    private fun initUserMode() {
        launch {
            launcherRepository.initUserMode()
        }
    }
    //endregion

    //region 退出登录
    /**
     * 退出登录
     */
    fun logout() {
        launch {
            // Only the failure path shows a message. This method clears nothing that is stored
            // locally.
            val logout = RespUtil.responseDeal(application) { userService.logout() }
            if(!RespUtil.isSuccess(logout)){
                ToastUtil.showShortToast(content = logout.message)
            }
        }
    }
    //endregion

    //region获取短信验证码倒计时

    /**
     * 获取短信验证码倒计时
     */
    inner class SmsCodeCountDownTimer : CountDownTimer(
        60000L
        , 1000L) {
        /**
         * Ticks arrive every 1000 ms over 60000 ms, and millisUntilFinished is floored to whole
         * seconds: 45300 ms shows 45.
         */
        override fun onTick(millisUntilFinished: Long) {
            isCountDown = true
            setSmsCodeTip("${millisUntilFinished / 1000}")
        }

        /**
         * Releases the resend guard and restores the default button label.
         */
        override fun onFinish() {
            isCountDown = false
            setSmsCodeTip(application.resources.getString(R.string.account_login_button_sms_code))
        }
    }
    //endregion

    //region 释放资源

    override fun onCleared() {
        super.onCleared()
        // Stops pending ticks so that they no longer update this ViewModel's state after it is
        // cleared.
        smsCodeCountDownTimer?.cancel()
    }
    //endregion

}
