/*
 * Holds one invite-user record with profile and award fields; numbers and times stay nullable
 * strings, so callers must parse them.
 */
package com.nortazo.moodlightnlp.data.bean.activity

data class InviteUserBean(
    val id: String?,
    val kind: String?,
    val userId: String?,
    val useCode: String?,
    val avatar: String?,
    val nickName: String?,
    val awardType: String?,
    val awardNum: String?,
    val createTime: String?,
)
