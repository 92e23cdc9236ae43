/*
 * Reads the stored registration date string once from DataStore, giving an empty string when it is
 * unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取注册当日日期
 */
internal suspend fun Context.loadRegistrationTimeStore(): String {
    val context = DataStoreController.sApplication
    // first() takes one snapshot rather than observing later changes.
    return context.dataStore.data
        .map { preferences ->
            preferences[DataStoreKeyManager.REGISTRATION_TIME]
        }
        .first() ?: ""
}
