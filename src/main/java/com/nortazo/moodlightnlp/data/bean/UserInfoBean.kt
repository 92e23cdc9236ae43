/*
 * Bundles a user's profile, roles, order and key strings; only the two lists are non-null.
 */
package com.nortazo.moodlightnlp.data.bean

data class UserInfoBean(
    val userIdList: List<String>,
    val roles: List<UserInfoRoleBean>,
    val orderInfo: UserInfoOrderBean?,
    val aesKey: String?,
    val publicKey: String?,
    val user: UserInfoUserBean?
)
