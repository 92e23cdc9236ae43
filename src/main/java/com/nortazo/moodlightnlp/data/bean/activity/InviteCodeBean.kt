/*
 * Holds one invite code with its owner, id and status, all nullable.
 */
package com.nortazo.moodlightnlp.data.bean.activity

data class InviteCodeBean(
    val id: String?,
    val userId: String?,
    val inviteCode: String?,
    val status: String?,
)
