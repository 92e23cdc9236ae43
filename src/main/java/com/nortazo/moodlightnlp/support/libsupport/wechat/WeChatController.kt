/*
 * Holds the shared IWXAPI that the other WeChat controllers send requests through; until
 * registerToWeChat creates it, calls through wxApi do nothing.
 */
package com.nortazo.moodlightnlp.support.libsupport.wechat

import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatController {

    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    var wxApi: IWXAPI? = null

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        wxApi?.handleIntent(intent, handler)
    }

    fun registerToWeChat(context: Context) =
        registerToWeChat(context, APP_ID)

    fun registerToWeChat(context: Context, appId: String) {
        // Later calls keep the first instance, even if they pass another appId.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true)
            wxApi?.registerApp(appId)
        }
    }
}
