/*
 * Sets the current AI friend name key, overwriting any earlier value, on the preferences an edit
 * passes in.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveCurrentAIFriendNamePreferences(
    preferences: MutablePreferences,
    currentAIFriendName: String
) {
    preferences[DataStoreKeyManager.CURRENT_AI_FRIEND_NAME] = currentAIFriendName
}
