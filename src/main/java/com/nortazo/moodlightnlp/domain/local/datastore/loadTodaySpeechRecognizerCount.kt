/*
 * Reads today's speech recognizer count once, suspending until the app-level preferences store
 * emits its first snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public suspend fun Context.loadTodaySpeechRecognizerCountStore(): Int {
    val res = DataStoreController.sApplication.getDataStore()
        .data
        .map { pref ->
            pref[DataStoreKeyManager.TODAY_SPEECH_RECOGNIZER_COUNT]
        }
        .first() // 해당 flow 에 대한 가장 최신값을 가져오게됩니다.
    // A key that was never written yields 0.
    return res ?: 0
}
