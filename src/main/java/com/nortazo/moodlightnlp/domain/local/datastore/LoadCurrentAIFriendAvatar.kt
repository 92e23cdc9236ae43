/*
 * Reads the current AI friend avatar string once from the preferences DataStore reached through
 * DataStoreController.sApplication.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadCurrentAIFriendAvatarStore(): String {
    val context = DataStoreController.sApplication
    val flow = context.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.CURRENT_AI_FRIEND_AVATAR]
    }
    // A missing key gives an empty string rather than null.
    return flow.first() ?: ""
}
