/*
 * Reads the week-calendar flag once from DataStore, defaulting to true when the key was never
 * written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsShowWeekCalendarStore():Boolean{
    val context: Context = DataStoreController.sApplication
    val isShowWeekCalendar = context.getDataStore().data
        .map {
            // first() takes the current snapshot of the preferences, then stops collecting the
            // flow.
            it[DataStoreKeyManager.IS_SHOW_WEEK_CALENDAR]
        }.first()
    // 最初を見た時IS_SHOW_WEEK_CALENDARはnullの為
    return isShowWeekCalendar ?: true
}
