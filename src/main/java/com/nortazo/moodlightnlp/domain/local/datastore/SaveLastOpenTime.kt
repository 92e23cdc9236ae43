/*
 * Persists a Long timestamp under LAST_OPEN_TIME in the shared preferences DataStore and suspends
 * until the write completes.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun Context.saveLastOpenTimeStore(lastOpenTime: Long) = coroutineScope {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.LAST_OPEN_TIME] = lastOpenTime
    }
}
