package com.nortazo.moodlightnlp.utils.local

import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager

object LoginUtil {

    /**
     * 跳转到登录界面（手机号登录）
     * @param isToMain true，登录后进入主界面；false，登录后进入资料输入界面
     */
    fun toLogin(isToMain: Boolean) {
        NavigationManager.navigate(NavigationPathManager.Account.loginPhonePath(isToMain))
    }
}
