/*
 * Suspends for one DataStore snapshot and returns the stored today record count.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadTodayRecordCountStore(): Int {
    // Reads the application DataStore, not the receiver's.
    val context: Context = DataStoreController.sApplication
    // Unset key gives 0.
    return context.dataStore.data.let { source ->
        TodayRecordCountFlow(source)
    }.first() ?: 0
}
