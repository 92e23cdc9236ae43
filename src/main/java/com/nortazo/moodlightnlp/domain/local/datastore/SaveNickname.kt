/*
 * Saves the nickname under NICKNAME in the shared DataStore, suspending the caller until the write
 * finishes and then returning the updated Preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun Context.saveNicknameStore(nickname: String): Preferences {
    return coroutineScope {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.NICKNAME] = nickname
        }
    }
}
