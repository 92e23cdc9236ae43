/*
 * Immutable record of one content-and-reply exchange with an AI friend, stamped with its round and
 * date, all as text.
 */
package com.nortazo.moodlightnlp.data.model.accompany

data class CommunicationModel(
    val crystalId: String,
    val aiFriend: CommunicationAIFriendModel,
    val chatRounds: String,
    val content: String,
    val reply: String,
    val date: String
)
