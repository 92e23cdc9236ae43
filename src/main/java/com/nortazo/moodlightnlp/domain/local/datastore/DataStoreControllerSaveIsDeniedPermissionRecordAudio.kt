package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** DataStore-Is_Denied_Permission_Record_Audio */
fun DataStoreController.saveIsDeniedPermissionRecordAudio(isDenied: Boolean) = runBlocking {
    // Because the caller waits for the write, any later read sees the stored flag.
    sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_RECORD_AUDIO] = isDenied
    }
}
