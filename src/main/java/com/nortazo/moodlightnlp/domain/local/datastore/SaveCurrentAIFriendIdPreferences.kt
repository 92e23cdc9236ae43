/*
 * Sets the current AI friend id key, overwriting any earlier value, on the preferences an edit
 * passes in.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveCurrentAIFriendIdPreferences(
    preferences: MutablePreferences,
    currentAIFriendId: String
) {
    preferences[DataStoreKeyManager.CURRENT_AI_FRIEND_ID] = currentAIFriendId
}
