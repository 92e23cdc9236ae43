/*
 * Reads the saved user name once from the shared DataStore, returning "" if it was never stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

suspend fun Context.loadUserNameStore() : String = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.data.map {
        // A missing key gives null here, which is then replaced by "".
        it[DataStoreKeyManager.USER_NAME]
    }.first() ?: ""
}
