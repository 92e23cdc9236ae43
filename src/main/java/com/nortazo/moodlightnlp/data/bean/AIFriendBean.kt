/*
 * Carries one agent record as nullable Strings, so counts such as likesCount and flags such as
 * isDefault arrive as text and must be parsed before any arithmetic or boolean test.
 */
package com.nortazo.moodlightnlp.data.bean

data class AIFriendBean(
    val agentName: String?,
    val avatar: String?,
    val dialogueHistory: String?,
    val donatorsCount: String?,
    val id: String?,
    val isDefault: String?,
    val isVisible: String?,
    val likesCount: String?,
    val personalityDescription : String?,
    val recommendReason: String?,
    val relationshipDescription : String?,
    val relation: String?,
    val remark: String?,
    val savesCount: String?,
    val sharesCount: String?,
    val userId: String?,
    val userName: String?,
    val voiceConfig: String?,
    val voiceConfigName: String?
)
