package com.nortazo.moodlightnlp.support.libsupport.wechat

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

object WeChatJumpController {

    /**
     * 跳转小程序
     * @param userName String 小程序的原始ID
     * @param path String 小程序页面路径
     */
    fun jump(userName: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = 0 // 正式版
        // Nothing is sent if WeChatController has not been registered yet.
        WeChatController.wxApi?.sendReq(req)
    }
}
