/*
 * Reads, once, whether the latest classification dialog should be shown, and yields false if that
 * preference was never saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 是否顯示最近一次的分類 Dialog
 *
 * @return 是否顯示最近一次的分類 Dialog (Boolean)，若未找到設定則預設為不顯示
 */
suspend fun Context.loadIsShowClassifyStore(): Boolean {
    // withContext(Dispatchers.IO) moves the DataStore read off the caller's thread; the suspend
    // call then resumes with the single Boolean result.
    return withContext(Dispatchers.IO) {
        val dataStore = DataStoreController.sApplication.dataStore
        dataStore.data
            .map { preferences ->
                preferences[DataStoreKeyManager.IS_SHOW_CLASSIFY]

            }.first() ?: false
    }
}
