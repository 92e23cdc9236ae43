package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsOpenTodoCalendarStore(): Boolean {
    val dataStore = DataStoreController.sApplication.dataStore

    // Only the first snapshot is read; a missing key counts as false.
    return dataStore.data.map { it[DataStoreKeyManager.IS_OPEN_TODO_CALENDAR] }.first()
        ?: false
}
