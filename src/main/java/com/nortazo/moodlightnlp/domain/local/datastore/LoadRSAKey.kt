/*
 * Fetches the saved RSA key string from the first DataStore snapshot; an absent key yields an
 * empty string.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadRSAKeyStore() = DataStoreController.sApplication.dataStore.data
    .map {
        it[DataStoreKeyManager.RSA_KEY]
    }.first() ?: ""
