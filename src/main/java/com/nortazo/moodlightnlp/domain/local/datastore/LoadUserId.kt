/*
 * Reads the saved user ID once from the shared preferences DataStore, or "" if unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

suspend fun Context.loadUserIdStore() : String = withContext(Dispatchers.IO) {
    // first() returns only the current snapshot, not later updates.
    DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.USER_ID]
    }.first() ?: ""
}
