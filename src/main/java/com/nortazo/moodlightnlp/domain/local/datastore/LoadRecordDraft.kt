/*
 * Reads the stored record draft once from DataStore, giving an empty string when none is saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取记录草稿
 */
internal suspend fun Context.loadRecordDraftStore(): String {
    // Reads through DataStoreController.sApplication, not the receiver Context.
    val context = DataStoreController.sApplication
    return context.dataStore.data
        .map { preferences ->
            preferences[DataStoreKeyManager.RECORD_DRAFT]
        }
        .first() ?: ""
}
