/*
 * Login methods used by the login events, which record each method's string rather than its name.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

enum class LoginType(val type: String) {
    APPLE("apple"),
    AUTH_BY_ALI("auth_by_ali"),
    PHONE_WITH_SMS_CODE("phone_with_sms_code"),
    EMAIL_WITH_SMS_CODE("email_with_sms_code"),
}
