/*
 * Chooses one of two login routes by whether the LocalLanUtil code starts with "zh", so every such
 * code shares the phone route. isToMain is passed on to the chosen path through NavigationManager.
 */
package com.nortazo.moodlightnlp.utils.local

import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager

object LoginUtil {

    /**
     * 跳转到登录界面：应用语言为中文时手机号登录，其他语言邮箱登录
     * @param isToMain true，登录后进入主界面；false，登录后进入资料输入界面
     */
    fun toLogin(isToMain: Boolean) {
        if (LocalLanUtil.transformLanguage().startsWith("zh")) {
            NavigationManager.navigate(NavigationPathManager.Account.loginPhonePath(isToMain))
        } else {
            NavigationManager.navigate(NavigationPathManager.Account.loginEmailPath(isToMain))
        }
    }
}
