/*
 * Fetches the total open count with a single read of the first preferences snapshot from the
 * application-level store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public suspend fun Context.loadTotalOpenCountStore(): Int {
    val res = DataStoreController.sApplication.getDataStore()
        .data
        .map { pref ->
            pref[DataStoreKeyManager.TOTAL_OPEN_COUNT]
        }
        .first() // 해당 flow 에 대한 가장 최신값을 가져오게됩니다.
    // An unset count reads as 0.
    return res ?: 0
}
