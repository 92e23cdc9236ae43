/*
 * Persists the record-audio denial flag, and runBlocking makes the caller wait until the write has
 * committed.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** DataStore-Is_Denied_Permission_Record_Audio */
fun Context.saveIsDeniedPermissionRecordAudioStore(isDenied: Boolean) = runBlocking {
    // The function returns the updated Preferences that edit yields.
    dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_RECORD_AUDIO] = isDenied
    }
}
