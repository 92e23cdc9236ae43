/*
 * Returns the stored random-show classify id from the first DataStore snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadRandomShowClassifyIdStore(): Long = DataStoreController.sApplication.dataStore.data
    .map {
        // An unset key falls back to -1L.
        it[DataStoreKeyManager.RANDOM_SHOW_CLASSIFY_ID]
    }.first() ?: -1L
