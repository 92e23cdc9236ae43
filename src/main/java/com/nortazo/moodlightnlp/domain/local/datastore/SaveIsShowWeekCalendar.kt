/*
 * Stores the week-calendar visibility flag as a Boolean preference, switching to the IO dispatcher
 * before writing.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsShowWeekCalendarStore(isShowWeekCalendar: Boolean): Preferences =
    withContext(Dispatchers.IO) {
        // edit applies the change atomically and returns the resulting Preferences snapshot.
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_SHOW_WEEK_CALENDAR] = isShowWeekCalendar
        }
    }
