/*
 * Enumerates the two WeChat login flows, each carrying a type string.
 */
package com.nortazo.moodlightnlp.support.modulesupport.login.wechat

enum class LoginWeChatType(val type: String) {
    LOGIN(""),
    BIND("");
}
