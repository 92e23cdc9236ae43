package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Takes one snapshot of the stored preferences; an unset key returns an empty string.
 */
suspend fun loadRandomShowEmotion(): String {
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.RANDOM_SHOW_EMOTION]
    }.first() ?: ""
}
