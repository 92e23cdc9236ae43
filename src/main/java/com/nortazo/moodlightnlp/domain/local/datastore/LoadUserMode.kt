/*
 * Reads the saved user mode once from the shared DataStore, giving "" when the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Runs the read on the IO dispatcher, off the caller's thread.
 */
suspend fun Context.loadUserModeStore() : String = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.USER_MODE_RELEASE]
    }.first() ?: ""
}
