/*
 * Writes the user mode string under USER_MODE_RELEASE in the application-wide preferences
 * DataStore, switching to the IO dispatcher for the edit.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveUserModeStore(mode: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.USER_MODE_RELEASE] = mode
    }
}
