/*
 * Writes a user ID into the application-wide preferences DataStore under USER_ID, on the IO
 * dispatcher, replacing any earlier value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveUserId(userId: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.USER_ID] = userId
    }
}
