/*
 * Reads the random-show emotion once from the shared DataStore, falling back to an empty string
 * when unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadRandomShowEmotionStore(): String {
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.RANDOM_SHOW_EMOTION]
    }.first() ?: ""
}
