/*
 * Saves the denied flag for the read-media-images permission into the shared preferences data
 * store, overwriting the previous value for that key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends the caller until the edit completes, so a read that follows it in the same coroutine
 * sees the new flag.
 */
suspend fun Context.saveIsDeniedPermissionReadMediaImagesStore(isDenied: Boolean) {
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_MEDIA_IMAGES] = isDenied
        }
    }
}
