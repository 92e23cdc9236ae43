/*
 * Receives the result of a WeChat payment. Each intent, at creation or on re-delivery, goes to
 * WeChatController with this activity as the handler. onResp then logs the code, sets
 * AppInfo.isQueryWeChatPayResult, records failures and cancellations as subscribe events, and
 * closes the activity. onReq does nothing.
 */
package com.nortazo.moodlightnlp.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.support.libsupport.wechat.WeChatController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe.SubscribeBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe.SubscribeType
import com.nortazo.moodlightnlp.utils.LogUtil
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WXPayEntryActivity: Hilt_WXPayEntryActivity(), IWXAPIEventHandler {

    /**
     * These codes are compared with BaseResp.errCode in onResp; any code outside these three
     * matches no branch.
     */
    enum class WeChatPayResult(val code: Int){
        SUCCESS(0),
        FAILURE(-1),
        CANCEL(-2)
    }

    private val viewModel by viewModels<WXPayEntryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatController.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the re-delivered intent so that later getIntent calls return it rather than the
        // one from creation.
        setIntent(intent)
        WeChatController.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        LogUtil.d("微信支付","errCode:" + resp.errCode)
        LogUtil.d("微信支付","errStr:" + resp.errStr)
        // This is true only for errCode 0; a cancel with -2, for example, sets it to false.
        AppInfo.isQueryWeChatPayResult = resp.errCode == 0
        when(resp.errCode){
            WeChatPayResult.SUCCESS.code->{
            }
            WeChatPayResult.FAILURE.code-> {
                // The detail string carries the raw values, for example errCode:-1;errStr:
                // followed by the message from the SDK.
                BurialPointController.saveBurialPointEvent(SubscribeBusinessEvent(
                    SubscribeType.WE_CHAT,
                    SubscribeBusinessEvent.PaymentStatus.FAILED,
                    "errCode:" + resp.errCode + ";errStr:" + resp.errStr,
                    ""
                ))
            }
            WeChatPayResult.CANCEL.code->{
                BurialPointController.saveBurialPointEvent(SubscribeBusinessEvent(
                    SubscribeType.WE_CHAT,
                    SubscribeBusinessEvent.PaymentStatus.CANCELLED,
                    "errCode:" + resp.errCode + ";errStr:" + resp.errStr,
                    ""
                ))
            }
        }
        // This runs after every code, including unmatched ones, so the activity closes once any
        // response is handled.
        finish()
    }
}
