/*
 * Records the denied state of the read-calendar permission as a Boolean preference, replacing any
 * earlier value stored under the same key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsDeniedPermissionReadCalendarStore(isDenied: Boolean) {
    // The work is moved onto the IO dispatcher, so callers on the main thread can await the disk
    // write.
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_CALENDAR] = isDenied
        }
    }
}
