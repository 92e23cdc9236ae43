/*
 * Starts WeChat authorization for the user-info scope and passes the login type back as the
 * request state.
 */
package com.nortazo.moodlightnlp.support.libsupport.wechat

import com.tencent.mm.opensdk.modelmsg.SendAuth

object WeChatLoginController {

    /**
     * 微信登陆
     * @param type String 登陆类型
     */
    fun login(type: String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = type
        WeChatController.wxApi?.sendReq(req)
    }
}
