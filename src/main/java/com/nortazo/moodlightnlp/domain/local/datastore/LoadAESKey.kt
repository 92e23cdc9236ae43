/*
 * Suspends to read the AES key preference once from the application-wide DataStore, returning an
 * empty string when absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// load AES key from DataStore
suspend fun Context.loadAESKeyStore(): String {
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.AES_KEY]
    }.first() ?: ""
}
