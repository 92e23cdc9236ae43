/*
 * Persists the write-external-storage denial flag, blocking the caller until DataStore has saved
 * it.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** DataStore-Is_Denied_Permission_Write_External_Storage. */
fun Context.saveIsDeniedPermissionWriteExternalStorageStore(isDenied: Boolean) = runBlocking {
    // Stored under its own key, so it does not affect the other permission flags.
    dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_WRITE_EXTERNAL_STORAGE] = isDenied
    }
}
