/*
 * Reads the stored TODAY_AI_COUNT value from DataStore by blocking the calling thread until the
 * first snapshot arrives, returning 0 when nothing has been saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal fun Context.loadTodayAICountStore(): Int = runBlocking {
    dataStore.data
        .map { it[DataStoreKeyManager.TODAY_AI_COUNT] }
        .first() ?: 0
}
