/*
 * Reads, once, whether the exact-alarm scheduling permission has been requested, using the
 * app-wide DataStore, and defaults to false when the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 是否請求使用者允許應用程式安排和使用精確警報
 *
 * @return 是否請求允許應用程式安排和使用精確警報(Boolean)，若未找到設定則預設為未請求
 */
suspend fun Context.loadIsRequestPermissionScheduleExactAlarmStore(): Boolean {
    return withContext(Dispatchers.IO) {
        // The store comes from DataStoreController.sApplication rather than the receiver Context,
        // so any Context it is called on yields the same value.
        val dataStore = DataStoreController.sApplication.dataStore
        dataStore.data
            .map { preferences ->
                preferences[DataStoreKeyManager.IS_REQUEST_PERMISSION_SCHEDULE_EXACT_ALARM]

            }.first() ?: false
    }
}
