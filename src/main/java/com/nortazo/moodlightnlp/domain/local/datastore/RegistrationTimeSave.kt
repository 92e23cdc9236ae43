package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Yields the Preferences snapshot that edit returns once the write completes.
 */
suspend fun saveRegistrationTime(registrationTime: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.REGISTRATION_TIME] = registrationTime
    }
}
