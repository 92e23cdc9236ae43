package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * A missing key counts as zero; blocks the calling thread.
 */
internal fun DataStoreController.loadTodayAICount(): Int = runBlocking {
    sApplication.dataStore.data
        .map { it[DataStoreKeyManager.TODAY_AI_COUNT] }
        .first() ?: 0
}
