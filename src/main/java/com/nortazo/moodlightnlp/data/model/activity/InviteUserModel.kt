/*
 * Immutable record of an invited user's nickname, content, bind time and award, all held as
 * strings.
 */
package com.nortazo.moodlightnlp.data.model.activity

data class InviteUserModel(
    val nickname: String,
    val content: String,
    val bindTime: String,
    val awardType: String,
    val awardCount: String
)
