/*
 * Reads the saved record-audio denial flag once, returning false when the key was never stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * runBlocking blocks the calling thread until DataStore emits its first preferences snapshot.
 */
fun Context.loadIsDeniedPermissionRecordAudioStore(): Boolean = runBlocking {
    DataStoreController.sApplication.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_RECORD_AUDIO]
    }.first() ?: false
}
