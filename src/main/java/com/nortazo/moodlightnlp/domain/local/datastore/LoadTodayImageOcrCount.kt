/*
 * Reads the first DataStore snapshot once and returns the stored today image OCR count.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadTodayImageOcrCountStore(): Int {
    val context: Context = DataStoreController.sApplication
    return context.dataStore.data.let { source ->
        TodayImageOcrCountFlow(source)
    }.first() ?: 0
}
