package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsOpenTodoNotificationStore(): Boolean {
    val dataStore = DataStoreController.sApplication.dataStore

    // A key that was never written reads as false, not an error.
    return dataStore.data.map { it[DataStoreKeyManager.IS_OPEN_TODO_NOTIFICATION] }.first()
        ?: false
}
