/*
 * Receives WeChat request and response callbacks in an activity. Each incoming intent, at creation
 * or on re-delivery, goes to WeChatController with this activity as the event handler. Both
 * handler methods are empty, so received events are dropped.
 */
package com.nortazo.moodlightnlp.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.nortazo.moodlightnlp.support.libsupport.wechat.WeChatController
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WXEntryActivity: Hilt_WXEntryActivity(), IWXAPIEventHandler {

    private val viewModel by viewModels<WXEntryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatController.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed straight on without setIntent, so getIntent still returns the
        // one from creation.
        WeChatController.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
    }
}
