/*
 * Saves the selected AI friend avatar string to the Preferences DataStore, suspending until the
 * write finishes.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit

/**
 * @suspend function: editCurrentAIFriendAvatar
 * @purpose: 更新当前选中的Avatar
 * */
internal suspend fun Context.saveCurrentAIFriendAvatarStore(currentAIFriendAvatar: String) =
    getDataStore(DataStoreController.sApplication).edit {
        // Overwrites the avatar value stored before.
        it[DataStoreKeyManager.CURRENT_AI_FRIEND_AVATAR] = currentAIFriendAvatar
    }
