/*
 * Stores the current AI friend user relationship under its key, replacing any earlier value, on
 * the preferences an edit passes in.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveCurrentAIFriendUserRelationshipPreferences(
    preferences: MutablePreferences,
    currentAIFriendUserRelationship: String
) {
    preferences[DataStoreKeyManager.CURRENT_AI_FRIEND_USER_RELATIONSHIP] = currentAIFriendUserRelationship
}
