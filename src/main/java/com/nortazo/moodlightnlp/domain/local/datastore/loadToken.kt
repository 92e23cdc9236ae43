/*
 * Suspends to read the stored token once from the first emitted snapshot of the shared preferences
 * store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public suspend fun Context.loadTokenStore(): String {
    val res = DataStoreController.sApplication.getDataStore()
        .data
        .map { pref ->
            pref[DataStoreKeyManager.TOKEN]
        }
        .first() // 해당 flow 에 대한 가장 최신값을 가져오게됩니다.
    // Callers always get a non-null String, even when no token was saved.
    return res ?: ""
}
