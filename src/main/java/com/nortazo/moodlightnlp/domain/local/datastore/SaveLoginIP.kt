/*
 * Stores a login address string under LOGIN_IP, replacing any earlier value, and returns the
 * Preferences snapshot produced by the edit.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun Context.saveLoginIPStore(loginIP: String): Preferences {
    return coroutineScope {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.LOGIN_IP] = loginIP
        }
    }
}
