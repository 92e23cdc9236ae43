/*
 * Takes only the first DataStore snapshot and returns the random-show record ID, or -1 when
 * absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadRandomShowRecordIdStore(): Long {
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.RANDOM_SHOW_RECORD_ID]
    }.first() ?: -1L
}
