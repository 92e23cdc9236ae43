/*
 * Reads the word-frequency migration flag once and treats a missing key as false.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsWordFrequencyMigratedStore(): Boolean = coroutineScope {
    // first() takes only the current preferences snapshot, so the call returns once instead of
    // observing later changes.
    DataStoreController.sApplication.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.IS_WORD_FREQUENCY_MIGRATED]
    }.first() ?: false
}
