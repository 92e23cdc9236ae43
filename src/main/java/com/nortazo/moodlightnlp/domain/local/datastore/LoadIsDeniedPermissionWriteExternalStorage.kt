/*
 * Reads the saved external-storage-write denial flag once, returning false when the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * runBlocking makes the caller wait for DataStore's first emission before the value is returned.
 */
fun loadIsDeniedPermissionWriteExternalStorage(): Boolean = runBlocking {
    DataStoreController.sApplication.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_WRITE_EXTERNAL_STORAGE]
    }.first() ?: false
}
