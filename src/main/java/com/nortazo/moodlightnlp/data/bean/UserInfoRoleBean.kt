/*
 * Pairs a role's identifiers with its expiration time, each possibly null.
 */
package com.nortazo.moodlightnlp.data.bean

data class UserInfoRoleBean(
    val roleId: String?,
    val roleKey: String?,
    val expirationTime: String?
)
