/*
 * Starts WeChat login in one of two modes, plain login or account binding, by passing the matching
 * LoginWeChatType value to WeChatLoginController.
 */
package com.nortazo.moodlightnlp.support.modulesupport.login

import com.nortazo.moodlightnlp.support.libsupport.wechat.WeChatLoginController
import com.nortazo.moodlightnlp.support.modulesupport.login.wechat.LoginWeChatType

object LoginWeChatUtil {

    fun login() {
        WeChatLoginController.login(LoginWeChatType.LOGIN.type)
    }

    fun bind() {
        WeChatLoginController.login(LoginWeChatType.BIND.type)
    }
}
