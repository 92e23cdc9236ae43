/*
 * Reads the terms-agreement flag once from the application-wide DataStore, off the main thread.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** 規約に同意済みかどうかを取得 */
suspend fun Context.loadIsAgreeAgreementStore(): Boolean = withContext(Dispatchers.IO) {
    // first() takes the current snapshot; a key never written maps to null, which becomes false.
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_AGREE_AGREEMENT] }.first() ?: false
}
