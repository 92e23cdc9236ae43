/*
 * Suspends until the DataStore emits once, then returns the RECENTLY_WEEKLY_LETTER_ID value,
 * defaulting to 0 when nothing is saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadRecentlyWeeklyLetterIdStore(): Long {
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.RECENTLY_WEEKLY_LETTER_ID]
    }.first() ?: 0L
}
