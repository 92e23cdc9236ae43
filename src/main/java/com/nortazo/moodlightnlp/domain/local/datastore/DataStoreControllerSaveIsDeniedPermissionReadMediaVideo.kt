/*
 * Persists the read-media-video denial flag, with runBlocking holding the calling thread until
 * DataStore finishes writing it.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * DataStore-Is_Denied_Permission_Read_Media_Video
 */
fun Context.saveIsDeniedPermissionReadMediaVideoStore(isDenied: Boolean) = runBlocking {
    // Each call overwrites whatever flag was stored before.
    dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_MEDIA_VIDEO] = isDenied
    }
}
