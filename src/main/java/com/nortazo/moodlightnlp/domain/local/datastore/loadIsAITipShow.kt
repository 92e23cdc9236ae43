/*
 * Reads the AI tip-show flag as a one-shot value from the first preferences snapshot of the
 * application DataStore.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun Context.loadIsAITipShowStore(): Boolean = coroutineScope {
    // Goes through sApplication, so any Context receiver reads the same store.
    DataStoreController.sApplication.dataStore.data
        .map { it[DataStoreKeyManager.IS_AI_TIP_SHOW] }
        .first() ?: true // 未设置时默认为 true
}
