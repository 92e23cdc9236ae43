/*
 * Reads the saved default gallery tab id once from DataStore and turns it into a GalleryTab
 * through GalleryTab.judge.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import com.nortazo.moodlightnlp.data.enums.GalleryTab

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取默认认知画廊页面
 */
internal suspend fun Context.loadSelectGalleryTabStore(): GalleryTab {
    val context = DataStoreController.sApplication
    val id: Int? = context.dataStore.data
        .map { preferences ->
            preferences[DataStoreKeyManager.SELECT_GALLERY_TAB_ID]
        }
        .first()
    // An unset id falls back to 1 before the GalleryTab lookup.
    return GalleryTab.judge(id ?: 1)
}
