/*
 * View model for the VIP settings screen. It loads the purchasable plans and turns them into
 * display models, starts a WeChat or Alipay payment for a chosen plan, and then polls the order
 * until it settles before refreshing the user's VIP role. Transient UI flags such as the pay
 * dialog, the agreement checkbox and the star animations live in the `uiState` StateFlow. The plan
 * list, VIP flag, expiry and chosen pay type are Compose state that the screen reads directly.
 * `pay` stores the order id that `queryVipPayResult` reads and then clears, and VIP results are
 * written to `DataStoreController` before they are mirrored into Compose state.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vip.VipBean
import com.nortazo.moodlightnlp.data.enums.setting.vip.PayType
import com.nortazo.moodlightnlp.data.model.setting.VipModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.modulesupport.pay.PayAlipayUtil
import com.nortazo.moodlightnlp.support.modulesupport.pay.PayWeChatUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe.SubscribeBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe.SubscribeType
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingVipUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Both constructor values are injected. `application` is used for string resources, response
 * handling and the WeChat SDK call, and `userService` makes every network request in this class.
 */
class SettingVipViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService
) : BaseAndroidViewModel(application) {
    /* 界面状态管理 */
    private val _uiState = MutableStateFlow(SettingVipUIState())
    /**
     * Read-only view of `_uiState`. All writes go through the `copy` updates in this class, so a
     * change to one flag keeps the other flags as they were.
     */
    val uiState = _uiState.asStateFlow()

    /* 依赖 */
    private val gson = Gson()

    /* 数据 */
    private var currentOrderId:String?=null
    /**
     * Holds only what `dealDataSource` produced from the last `loadVipList` response. It stays
     * empty until that request finishes.
     */
    var vipList by mutableStateOf(listOf<VipModel>())
        private set
    /**
     * Public and freely writable. `showVipDialog` overwrites it on every call, including with null
     * when the dialog is hidden using the default argument.
     */
    var selectVip:VipModel?=null
    /**
     * Seeded from the persisted flag when the view model is created. Later it changes only through
     * `updateIsVip`, after a user-info refresh.
     */
    var isVip by mutableStateOf(DataStoreController.loadIsVip())
        private set
    /**
     * Empty string means that no VIP role was found on the last refresh.
     */
    var vipExpirationTime by mutableStateOf(DataStoreController.loadVipExpirationTime())
        private set
    /**
     * Null until `updatePayType` is called. `pay` and the analytics events read it at call time,
     * so it must be set before `pay` runs.
     */
    var payType by mutableStateOf<PayType?>(null)
        private set

    /* 动作 */
    fun showVipDialog(
        vip:VipModel?=null,
        isShow: Boolean
    ) {
        // Stored before the dialog flag changes, so the selection is in place when the dialog
        // shows.
        selectVip=vip
        _uiState.update { it.copy(isShowPayDialog = isShow) }
    }

    fun setIsCheckAgreement(isCheck:Boolean){
        _uiState.update { it.copy(isCheckAgreement = isCheck) }
    }

    fun updatePayType(payType: PayType){
        this.payType=payType
    }
    fun updateIsVip(isVip: Boolean){
        this.isVip=isVip
    }
    fun updateVipExpirationTime(vipExpirationTime: String){
        this.vipExpirationTime=vipExpirationTime
    }
    /**
     * Branches on the persisted flag, not on `isVip`. It plays the happy animation for 2200 ms or
     * the sad one for 2000 ms, then switches the flag back off so it can play again.
     */
    fun controlStarAnimation() {
        launch(block = {
            if (DataStoreController.loadIsVip()) {
                setStarAnimationPlay(isPlay = true)
                delay(timeMillis = 2200)
                setStarAnimationPlay(isPlay = false)
            } else {
                setSadStarAnimationPlay(isPlay = true)
                delay(timeMillis = 2000)
                setSadStarAnimationPlay(isPlay = false)
            }
        })
    }
    fun setStarAnimationPlay(isPlay: Boolean) {
        _uiState.update { it.copy(isStarAnimationPlay = isPlay) }
    }
    fun setSadStarAnimationPlay(isPlay: Boolean) {
        _uiState.update { it.copy(isSadStarAnimationPlay = isPlay) }
    }
    /**
     * Refreshes VIP status from the server. If the request fails, a toast is shown and both the
     * stored and the on-screen values stay as they were.
     */
    fun getUserInfo(){
        launch(block = {
            val resp = RespUtil.responseDeal(application = application) {
                userService.getUserInfo()
            }
            if (RespUtil.isSuccess(baseResponse = resp)){
                // A missing data object or role list counts as no roles, which gives `isVip` false
                // and an empty expiry.
                val roles = resp.data?.roles?: listOf()
                var isVip = false
                var expirationTime = ""
                for (role in roles) {
                    // Only the first role whose key is `vip` is used. Any later matches are
                    // ignored because of the `break`.
                    if (role.roleKey == "vip"){
                        isVip=true
                        expirationTime = role.expirationTime?: ""
                        break
                    }
                }
                // The store is written first, then Compose state is updated, so both hold the same
                // result.
                DataStoreController.saveIsVip(isVip)
                DataStoreController.saveVipExpirationTime(expirationTime)
                updateIsVip(isVip)
                updateVipExpirationTime(expirationTime)
            }else{
                ToastUtil.showShortToast(application.resources.getString(R.string.setting_vip_toast_get_user_info_failure))
            }
        })
    }
    /**
     * Asks for the first page with a page size of 10, so at most the plans on that page are shown.
     * The response is read without a success check: when `data` or `rows` is null, the list
     * becomes empty.
     */
    fun loadVipList(){
        launch(block = {
            val resp = RespUtil.responseDeal(application = application) {
                userService.getVipList(
                    current = "1",
                    pageSize = "10",
                    size = "10"
                )
            }
            val pageInfo = resp.data
            val originalDataSource = pageInfo?.rows?: arrayListOf()
            vipList=dealDataSource(originalDataSource = originalDataSource)
        },)
    }
    /**
     * Maps each bean to a `VipModel`, turning every null string field into an empty string.
     * `payWay` is split on commas and each piece goes through `PayType.judge` without trimming.
     * For example, `a,b` gives two entries, while a null `payWay` gives an empty pay-type list.
     */
    private fun dealDataSource(originalDataSource:List<VipBean>):List<VipModel>{
        val list = arrayListOf<VipModel>()
        originalDataSource.forEach {
            val payWayList = it.payWay?.split(",")?: arrayListOf()
            val payTypeList = arrayListOf<PayType>()
            payWayList.forEach {s->
                payTypeList.add(PayType.judge(s))
            }
            list.add(
                VipModel(
                    id=it.id?: "",
                    iconEmoji=it.icon?: "",
                    code = it.goodsCode?: "",
                    title = it.goodsName?: "",
                    describe = it.description?: "",
                    originalPrice = it.originalPrice?: "",
                    price = it.price?: "",
                    payTypeList = payTypeList
                )
            )
        }
        // Keeps the server order, one model per bean, including beans whose fields were all null.
        return list
    }
    /**
     * Creates an order for one unit of `goodsCode` and hands the returned `payParams` to the
     * chosen SDK. `onComplete` runs in `onFinally` whether the request succeeds, fails or throws.
     * A request error records a FAILED analytics event with a fixed network-failure reason.
     */
    fun pay(activity: Activity?, goodsCode: String, onComplete:()->Unit){
        launch(block = {
            val params = hashMapOf<String,Any>()
            params["goodsCode"] = goodsCode
            params["number"] = 1
            params["payWay"]= payType?.type?: PayType.WECHAT_PAY.type
            val resp = RespUtil.responseDeal(application = application) {
                userService.vipPay(params = params)
            }
            if (RespUtil.isSuccess(baseResponse = resp)) {
                // A PENDING event is recorded as soon as the order is created, before any SDK
                // runs. Any pay type other than WECHAT_PAY, null included, is logged as ALI_PAY.
                BurialPointController.saveBurialPointEvent(
                    sourceEvent = SubscribeBusinessEvent(
                        type = if (payType==PayType.WECHAT_PAY) SubscribeType.WE_CHAT else SubscribeType.ALI_PAY,
                        status = SubscribeBusinessEvent.PaymentStatus.PENDING,
                        reason = "",
                        orderId = ""
                    )
                )
                // This must be set before the Alipay callback calls `queryVipPayResult`, which
                // returns at once while the id is null.
                currentOrderId=resp.data?.orderId
                when(payType){
                    // `payParams` is parsed from JSON into the WeChat info model. This branch does
                    // not call `queryVipPayResult` itself.
                    PayType.WECHAT_PAY -> {
                        PayWeChatUtil.pay(
                            application = application,
                            payInfoModel = gson.fromJson(resp.data?.payParams, PayWeChatUtil.PayInfoModel::class.java)
                        )
                    }
                    PayType.ALIPAY -> {
                        // Alipay needs an Activity. When `activity` is null the order has already
                        // been created and logged as PENDING, but no payment screen opens.
                        if (activity!=null){
                            PayAlipayUtil.pay(
                                activity = activity,
                                payInfoStr = resp.data?.payParams,
                                onQueryResultSuccess = {
                                    queryVipPayResult()
                                },
                                onFailure = {
                                    ToastUtil.showShortToast(it)
                                    BurialPointController.saveBurialPointEvent(
                                        sourceEvent = SubscribeBusinessEvent(
                                            type = if (payType==PayType.WECHAT_PAY) SubscribeType.WE_CHAT else SubscribeType.ALI_PAY,
                                            status = SubscribeBusinessEvent.PaymentStatus.FAILED,
                                            reason = it,
                                            orderId = ""
                                        )
                                    )
                                }
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        },
            onError = {
                BurialPointController.saveBurialPointEvent(
                    sourceEvent = SubscribeBusinessEvent(
                        type = if (payType==PayType.WECHAT_PAY) SubscribeType.WE_CHAT else SubscribeType.ALI_PAY,
                        status = SubscribeBusinessEvent.PaymentStatus.FAILED,
                        reason = "网络请求失败",
                        orderId = ""
                    )
                )
            },
            onFinally = {onComplete()}
        )
    }
    /**
     * Confirms the current order and then refreshes membership. `onFinally` clears
     * `currentOrderId`, so only one query runs per order, and a second call after it ends does
     * nothing.
     */
    fun queryVipPayResult(){
        launch(
            block = {
                val orderId = currentOrderId ?: return@launch
                var hasPaySuccess=false
                for(i in 1..5){
                    // The wait comes before each attempt. Five attempts mean up to about 10
                    // seconds of waiting, and polling stops at the first success.
                    delay(2000)
                    val resp = RespUtil.responseDeal(application = application) {
                        userService.queryVipPayResult(orderId = orderId)
                    }
                    // If none of the five checks succeeds, `hasPaySuccess` stays false and nothing
                    // is refreshed or shown; only the order id is cleared.
                    if (RespUtil.isSuccess(baseResponse = resp)){
                        hasPaySuccess=true
                        break
                    }
                }
                if (hasPaySuccess) {
                    val resp = RespUtil.responseDeal(application = application) {
                        userService.getUserInfo()
                    }
                    // Repeats the role scan from `getUserInfo`. Here, finding the VIP role also
                    // records the SUCCESS event with the real order id.
                    if (RespUtil.isSuccess(baseResponse = resp)) {
                        val roles = resp.data?.roles ?: listOf()
                        var isVip = false
                        var expirationTime = ""
                        for (role in roles) {
                            if (role.roleKey == "vip") {
                                isVip = true
                                expirationTime = role.expirationTime ?: ""
                                BurialPointController.saveBurialPointEvent(
                                    sourceEvent = SubscribeBusinessEvent(
                                        type = if (payType==PayType.WECHAT_PAY) SubscribeType.WE_CHAT else SubscribeType.ALI_PAY,
                                        status = SubscribeBusinessEvent.PaymentStatus.SUCCESS,
                                        reason = "",
                                        orderId = orderId
                                    )
                                )
                                break
                            }
                        }
                        DataStoreController.saveIsVip(isVip)
                        DataStoreController.saveVipExpirationTime(expirationTime)
                        // Also stores a one-letter plan code. A missing `orderInfo`, or a user who
                        // is not VIP, stores an empty string.
                        if (isVip) {
                            val orderInfo = resp.data?.orderInfo
                            if (orderInfo == null) {
                                DataStoreController.saveVipSubscriptionPlan("")
                            } else {
                                val duringUnit = orderInfo.duringUnit
                                // With no `duringUnit`, the plan comes from `goodsCode`: for
                                // example `MoodLightYearly` gives `Y`. An unknown code writes
                                // nothing, so the previously saved plan remains.
                                if (TextUtils.isEmpty(duringUnit)){
                                    when (orderInfo.goodsCode) {
                                        "MoodLightMonthly" -> {
                                            DataStoreController.saveVipSubscriptionPlan("M")
                                        }

                                        "MoodLightYearly" -> {
                                            DataStoreController.saveVipSubscriptionPlan("Y")
                                        }

                                        "MoodLightLifeTime" -> {
                                            DataStoreController.saveVipSubscriptionPlan("F")
                                        }
                                    }
                                }else{
                                    // A non-empty `duringUnit` of M, Y or F is saved unchanged.
                                    // Any other unit writes nothing.
                                    when(duringUnit) {
                                        "M" -> {
                                            DataStoreController.saveVipSubscriptionPlan("M")
                                        }

                                        "Y" -> {
                                            DataStoreController.saveVipSubscriptionPlan("Y")
                                        }

                                        "F" -> {
                                            DataStoreController.saveVipSubscriptionPlan("F")
                                        }
                                    }
                                }
                            }
                        } else {
                            DataStoreController.saveVipSubscriptionPlan("")
                        }
                        // Called after all the store writes for this refresh have finished.
                        BurialPointController.updateBurialPointUser()
                        // Compose state is updated last, so the screen sees the same values that
                        // were just persisted.
                        updateIsVip(isVip = isVip)
                        updateVipExpirationTime(vipExpirationTime=expirationTime)
                    } else {
                        ToastUtil.showShortToast(
                            application.resources.getString(
                                R.string.setting_vip_toast_get_user_info_failure
                            )
                        )
                    }
                }
            },
            onError = {
                ToastUtil.showShortToast(
                    application.resources.getString(
                        R.string.setting_vip_toast_get_user_info_failure
                    )
                )
            },
            onFinally = { currentOrderId = null }
        )
    }
}
