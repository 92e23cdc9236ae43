/*
 * Carries an AI friend's identity and profile text as flat strings, without UI flags.
 */
package com.nortazo.moodlightnlp.data.model.accompany

data class CommunicationAIFriendModel(
    val aiFriendId: String,
    val aiFriendAvatar: String,
    val aiFriendName: String,
    val aiFriendDescription: String,
    val aiFriendUserRelationship: String
)
