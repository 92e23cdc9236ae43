/*
 * Persists whether the post-notifications permission was denied, storing the given flag under its
 * key so a later read of that key returns it.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsDeniedPermissionPostNotificationsStore(isDenied: Boolean) {
    withContext(Dispatchers.IO) {
        // The edit block runs as one atomic read-modify-write, and the call suspends until the
        // change is written to disk.
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_POST_NOTIFICATIONS] = isDenied
        }
    }
}
