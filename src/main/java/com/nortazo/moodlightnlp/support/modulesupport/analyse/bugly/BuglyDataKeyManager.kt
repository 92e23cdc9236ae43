/*
 * Three string constants (email, phone number, user id) used as data keys.
 */
package com.nortazo.moodlightnlp.support.modulesupport.analyse.bugly

/**
 * bugly提交的额外数据对应的key
 */
object BuglyDataKeyManager {

    const val EMAIL = "email"
    const val PHONE_NUMBER = "phone_number"
    const val USER_ID = "user_id"
}
