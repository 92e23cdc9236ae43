/*
 * Stores whether the read-external-storage permission was denied, writing the Boolean through the
 * preferences data store held by DataStoreController.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsDeniedPermissionReadExternalStorageStore(isDenied: Boolean) {
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            // Both true and false are written as values, so a stored false stays distinct from a
            // key that has never been set.
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_EXTERNAL_STORAGE] = isDenied
        }
    }
}
