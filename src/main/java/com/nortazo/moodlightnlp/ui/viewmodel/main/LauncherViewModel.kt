/*
 * Drives app startup. initData resets the per-day usage counters when the stored day changes.
 * getConfig fetches the remote configuration and then shows the agreement dialog, shows an update
 * dialog or continues. getUserInfo refreshes the stored profile and then hands control back
 * through onComplete. UI decisions flow out through a single LauncherUIState held in a
 * MutableStateFlow, and persistent values go through DataStoreController. getConfig must run
 * before updateApp, because it fills the URL that updateApp opens.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.ApplicationConfigBean
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.LauncherRepository
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.common.AppStartupExposureEvent
import com.nortazo.moodlightnlp.ui.view.compose.uistate.main.LauncherUIState
import com.nortazo.moodlightnlp.utils.AppVersionUtil
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.local.LocalLanUtil
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The two network services are public vals. The repository is used only to initialize the user
 * mode.
 */
class LauncherViewModel @Inject constructor(
    private val application: Application,
    val commonService: CommonService,
    val userService: UserService,
    private val launcherRepository: LauncherRepository
) : BaseAndroidViewModel(application) {

    /**
     * Only this class writes the backing state; the screen observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(LauncherUIState())
    val uiState: StateFlow<LauncherUIState> = _uiState.asStateFlow()

    /**
     * One Gson instance, reused to parse the config payload in getConfig.
     */
    private var gson = Gson()
    /**
     * Both URLs start empty and are filled from the config's update info in getConfig. updateApp
     * does nothing while updateWebUrl is still empty.
     */
    private var updateApkUrl = ""
    private var updateWebUrl = ""

    /**
     * Lets the screen close or reopen the update dialog; copy keeps every other field of the
     * current state.
     */
    fun showUpdateDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowUpdateDialog = isShow) }
    }

    fun showAgreementDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowAgreementDialog = isShow) }
    }

    /**
     * All work happens inside launch. It records a startup exposure event and then keeps the daily
     * counters scoped to the current day.
     */
    fun initData() {
        launch {
            // 保存打点事件
            BurialPointController.saveBurialPointEvent(AppStartupExposureEvent())

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            // The day key is built from the year, the zero-based Calendar.MONTH and the day of
            // month, so the eighth month appears as 7. The key is compared only for equality, so
            // it only has to change from one day to the next.
            val todayDate = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            val recordDate = DataStoreController.loadTodayRecordDate()
            // An empty stored key means no day has been recorded yet. Both this branch and the
            // day-change branch store the new key and zero the record, speech recognition, image
            // OCR and AI counters. A matching key leaves the counters untouched.
            if (TextUtils.isEmpty(recordDate)) {
                // 第一次打开应用
                DataStoreController.saveTodayRecordDate(todayDate)
                DataStoreController.saveTodayRecordCount(0)
                DataStoreController.saveTodaySpeechRecognizerCount(0)
                DataStoreController.saveTodayImageOcrCount(0)
                DataStoreController.saveTodayAICount(0)
            } else if (todayDate != recordDate) {
                // 不是同一天，清空所有数据
                DataStoreController.saveTodayRecordDate(todayDate)
                DataStoreController.saveTodayRecordCount(0)
                DataStoreController.saveTodaySpeechRecognizerCount(0)
                DataStoreController.saveTodayImageOcrCount(0)
                DataStoreController.saveTodayAICount(0)
            }
        }
    }

    /**
     * Saves the system locale string first, then requests the configuration in the transformed app
     * language. onComplete is reached only through getUserInfo, when no dialog is needed.
     */
    fun getConfig(onComplete: () -> Unit) {
        launch {
            val localLanguage = Locale.getDefault().toString()
            DataStoreController.saveLanguagePreferenceSystem(localLanguage)
            val response = RespUtil.responseDeal(application) {
                commonService.getApplicationConfig(LocalLanUtil.transformLanguage())
            }
            if (RespUtil.isSuccess(response)) {
                // response.data is parsed into ApplicationConfigBean. Sections missing from the
                // payload are null and are skipped by the let blocks below.
                val bean = gson.fromJson(response.data, ApplicationConfigBean::class.java)
                bean.members?.let {
                    DataStoreController.saveVipRights(it.rights ?: "")
                }
                bean.webUrl?.let {
                    DataStoreController.savePrivacyPolicy(it.privacyPolicy ?: "")
                    DataStoreController.saveServiceAgreement(it.serviceAgreement ?: "")
                    // 第一次安装的话，只提示协议，不需要考虑更新
                    if (DataStoreController.loadIsFirstShowAgreementDialog()) {
                        showAgreementDialog(true)
                        return@launch
                    }
                }
                // Both flags stay false unless updateInfo is present and the version checks below
                // set them.
                var isWillShowUpdateDialog = false
                var isWillForceUpdate = false
                bean.updateInfo?.let { update ->
                    updateApkUrl = update.updateApkUrl ?: ""
                    updateWebUrl = update.updateWebUrl ?: ""
                    // 当前版本低于最低版本：强制更新；
                    // 低于最新版本：配置了强制更新则强制更新，否则该版本未被跳过时提示更新
                    if (AppVersionUtil.compareNewVersionBig(
                            update.lowestVersion ?: "1.0.0",
                            "1.5.4"
                        )) {
                        isWillShowUpdateDialog = true
                        isWillForceUpdate = true
                    } else if (AppVersionUtil.compareNewVersionBig(
                            update.newVersion ?: "1.0.0",
                            "1.5.4"
                        )) {
                        if (update.isForceUpdate == true) {
                            isWillShowUpdateDialog = true
                            isWillForceUpdate = true
                        } else if (!DataStoreController.loadJumpVersionList().contains(update.newVersion)) {
                            isWillShowUpdateDialog = true
                        }
                    }
                }
                // Each update call emits its own state, so the force-button flag is set before the
                // dialog becomes visible. This branch calls neither getUserInfo nor onComplete.
                if (isWillShowUpdateDialog) {
                    _uiState.update { it.copy(isShowForceUpdateButton = isWillForceUpdate) }
                    _uiState.update { it.copy(isShowUpdateDialog = isWillShowUpdateDialog) }
                    _uiState.update { it.copy(updateContent = bean.updateInfo?.updateContent ?: "") }
                    _uiState.update { it.copy(newVersion = bean.updateInfo?.newVersion ?: "") }
                } else {
                    // With no dialog, the language sync starts independently and the user info
                    // fetch continues the startup chain.
                    setLanguagePreferenceSystem()
                    getUserInfo(onComplete)
                }
            } else {
                // A failed config request stops startup here with a toast, and onComplete is not
                // called.
                ToastUtil.showShortToast(application.resources.getString(R.string.guide_launcher_toast_get_config_failure))
            }
        }
    }

    /**
     * Logged-out users, or users with an empty stored token, skip the network call and complete
     * immediately.
     */
    fun getUserInfo(onComplete: () -> Unit) {
        launch {
            if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadToken())) {
                onComplete.invoke()
                return@launch
            }
            // On success every profile field is overwritten. Absent values are stored as empty
            // strings rather than keeping the older ones.
            val response = RespUtil.responseDeal(application) { userService.getUserInfo() }
            if (RespUtil.isSuccess(response)) {
                DataStoreController.saveIsLogin(true)
                DataStoreController.saveAESKey(response.data?.aesKey ?: "")
                DataStoreController.saveRSAKey(response.data?.publicKey ?: "")
                DataStoreController.saveUserId(response.data?.user?.userId ?: "")
                DataStoreController.savePhoneNumber(response.data?.user?.phoneNumber ?: "")
                DataStoreController.saveEmail(response.data?.user?.email ?: "")
                DataStoreController.saveUserName(response.data?.user?.userName ?: "")
                DataStoreController.saveNickname(response.data?.user?.nickName ?: "")
                DataStoreController.saveGender(response.data?.user?.sex ?: "")
                DataStoreController.saveDescription(response.data?.user?.remark ?: "")
                DataStoreController.saveRegistrationTime(
                    DateUtil.getStringFromISODate(response.data?.user?.createTime) ?: ""
                )
                DataStoreController.saveLoginIP(response.data?.user?.loginIp ?: "")
                // The user id is always passed to BuglyController; the phone number is passed only
                // when it is non-empty.
                BuglyController.setUserId(response.data?.user?.userId ?: "")
                BuglyController.putUserData(application, "user_id", response.data?.user?.userId ?: "")
                val phoneNumber = response.data?.user?.phoneNumber ?: ""
                if (!TextUtils.isEmpty(phoneNumber)) {
                    BuglyController.putUserData(application, "phone_number", phoneNumber)
                }
                // VIP status comes from the first role whose roleKey is vip. Without such a role,
                // the expiration time is stored as empty.
                val vipRole = (response.data?.roles ?: emptyList()).find { it.roleKey == "vip" }
                val isVip = vipRole != null
                val vipExpirationTime = vipRole?.expirationTime ?: ""
                DataStoreController.saveIsVip(isVip)
                DataStoreController.saveVipExpirationTime(vipExpirationTime)
                if (isVip) {
                    // The plan letter comes from duringUnit when it is set, otherwise from
                    // goodsCode; for example, an empty duringUnit with goodsCode MoodLightYearly
                    // stores Y. An unrecognised code or unit matches no when branch and leaves the
                    // stored plan as it was. A missing order, or a non-VIP user, clears the plan.
                    if (response.data?.orderInfo != null) {
                        if (TextUtils.isEmpty(response.data?.orderInfo?.duringUnit)) {
                            when (response.data?.orderInfo?.goodsCode) {
                                "MoodLightMonthly" -> DataStoreController.saveVipSubscriptionPlan("M")
                                "MoodLightYearly" -> DataStoreController.saveVipSubscriptionPlan("Y")
                                "MoodLightLifeTime" -> DataStoreController.saveVipSubscriptionPlan("F")
                            }
                        } else {
                            when (response.data?.orderInfo?.duringUnit) {
                                "M" -> DataStoreController.saveVipSubscriptionPlan("M")
                                "Y" -> DataStoreController.saveVipSubscriptionPlan("Y")
                                "F" -> DataStoreController.saveVipSubscriptionPlan("F")
                            }
                        }
                    } else {
                        DataStoreController.saveVipSubscriptionPlan("")
                    }
                } else {
                    DataStoreController.saveVipSubscriptionPlan("")
                }
                // This is decided only once, while no value is stored: accounts registered after
                // the fixed cutoff get false, and earlier ones get true. If createTime cannot be
                // converted, nothing is saved and the check repeats on the next successful fetch.
                if (DataStoreController.loadIsAIAccompanyShowBottom() == null) {
                    DateUtil.getStringFromISODate(response.data?.user?.createTime)?.let { time ->
                        val date = DateUtil.getTimeFromString(time, "yyyy-MM-dd HH:mm:ss")
                        val showBottomDate = DateUtil.getTimeFromString("2025-09-01", "yyyy-MM-dd")
                        if (date > showBottomDate) {
                            DataStoreController.saveIsAIAccompanyShowBottom(false)
                        } else {
                            DataStoreController.saveIsAIAccompanyShowBottom(true)
                        }
                    }
                }
                // initUserMode runs in its own launch, so the onComplete call below does not wait
                // for it to finish.
                initUserMode()
                BurialPointController.saveBurialPointUser()
                onComplete.invoke()
            } else {
                // A failed user info request stops here with a toast and does not call onComplete.
                ToastUtil.showShortToast(application.resources.getString(R.string.guide_launcher_toast_get_user_info_failure))
            }
        }
    }

    private fun initUserMode() {
        launch {
            launcherRepository.initUserMode()
        }
    }

    /**
     * Opens the web update page through an ACTION_VIEW intent. NEW_TASK is added because the start
     * comes from the Application context rather than from an Activity.
     */
    fun updateApp() {
        if (!TextUtils.isEmpty(updateWebUrl)) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(updateWebUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        }
    }

    /**
     * Sends the app language to the server for logged-in users only. The value returned by
     * responseDeal is ignored, so nothing in startup waits on or reacts to this request.
     */
    private fun setLanguagePreferenceSystem() {
        launch {
            if (DataStoreController.loadIsLogin()) {
                val params = HashMap<String, Any>()
                params["language"] = LocalLanUtil.transformLanguage()
                RespUtil.responseDeal(application) {
                    userService.updateUserInfo(params)
                }
            }
        }
    }

}
