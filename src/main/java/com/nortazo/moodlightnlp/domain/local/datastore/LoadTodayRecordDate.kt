/*
 * Suspends for one DataStore snapshot and returns the stored today record date string.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadTodayRecordDateStore(): String {
    val context: Context = DataStoreController.sApplication
    // A missing key yields an empty string.
    return context.dataStore.data.let { source ->
        TodayRecordDateFlow(source)
    }.first() ?: ""
}
