/*
 * Stores the current AI friend description under its key, replacing any earlier value; it runs on
 * the mutable preferences that an edit block passes in.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveCurrentAIFriendDescriptionPreferences(
    preferences: MutablePreferences,
    currentAIFriendDescription: String
) {
    preferences[DataStoreKeyManager.CURRENT_AI_FRIEND_DESCRIPTION] = currentAIFriendDescription
}
