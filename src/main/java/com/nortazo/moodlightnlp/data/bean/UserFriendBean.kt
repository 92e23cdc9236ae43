/*
 * Holds one friend entry for a user as plain text fields; every field may be null, so callers must
 * handle missing values.
 */
package com.nortazo.moodlightnlp.data.bean

data class UserFriendBean(
    val aliasName: String?,
    val avatar: String?,
    val createBy: String?,
    val createTime: String?,
    val description: String?,
    val id: String?,
    val name: String?,
    val relation: String?,
    val remark: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?,
    val userId: String?
)
