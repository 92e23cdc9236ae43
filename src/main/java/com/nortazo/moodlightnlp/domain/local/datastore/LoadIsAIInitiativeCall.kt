/*
 * Reads the initiative-call flag once, with different results for an unset key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * Returns null when the key is unset.
 */
suspend fun loadIsAIInitiativeCall(): Boolean? =
    IsAIInitiativeCallFlow(DataStoreController.sApplication.dataStore.data).first()

/**
 * first() stops collecting after one snapshot, and the result differs from loadIsAIInitiativeCall
 * only when the key is unset.
 */
internal suspend fun Context.loadIsAIInitiativeCallStore(): Boolean = coroutineScope {
    DataStoreController.sApplication.dataStore.data
        .map { it[DataStoreKeyManager.IS_AI_INITIATIVE_CALL] }
        .first() ?: true // 未设置时默认为 true
}
