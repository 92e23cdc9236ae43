/*
 * Reads the VIP flag once from the application-wide preferences store and returns false if the key
 * has never been written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsVipStore(): Boolean = coroutineScope {
    DataStoreController.sApplication.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.IS_VIP]
    }.first() ?: false
}
