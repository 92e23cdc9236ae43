/*
 * Reads, once, the stored flag for whether the weekly letter space has been opened, and returns
 * false when the key was never written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 是否打開過「周報」空間
 *
 * @return 是否打開過「周報」空間 (Boolean)，若未找到設定則預設為未打開過
 */
suspend fun Context.loadIsOpenWeeklyLetterOnceStore(): Boolean {
    return withContext(Dispatchers.IO) {
        val dataStore = DataStoreController.sApplication.dataStore
        // first() takes only the current preferences snapshot and then stops collecting, so later
        // changes to the flag are not observed by this call.
        dataStore.data
            .map { preferences ->
                preferences[DataStoreKeyManager.IS_OPEN_WEEKLY_LETTER_ONCE]

            }.first() ?: false
    }
}
