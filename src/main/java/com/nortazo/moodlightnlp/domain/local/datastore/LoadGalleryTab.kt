/*
 * Reads the stored gallery tab string once from DataStore and returns it as a list of tab models,
 * or a default list of five enabled tabs when nothing is stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

import kotlinx.coroutines.flow.first

internal suspend fun Context.loadGalleryTabStore(): List<GalleryTabModel> {
    // Only the first snapshot is taken, and a missing key becomes an empty string so that the
    // default branch handles it.
    val tabId = GalleryTabIdFlow(DataStoreController.sApplication.dataStore.data).first() ?: ""

    if (TextUtils.isEmpty(tabId)) {
        val tabList = mutableListOf<GalleryTabModel>()
        tabList += GalleryTabModel(GalleryTab.TIME_LINE.id, true)
        tabList += GalleryTabModel(GalleryTab.CALENDAR.id, true)
        tabList += GalleryTabModel(GalleryTab.TODO.id, true)
        tabList += GalleryTabModel(GalleryTab.MOOD.id, true)
        tabList += GalleryTabModel(GalleryTab.RECORD.id, true)
        return tabList
    } else {
        // Non-empty text is parsed as a JSON list, and the TypeToken carries the
        // List<GalleryTabModel> element type into Gson.
        return DataStoreController.gson.fromJson<List<GalleryTabModel>>(
            tabId,
            object : TypeToken<List<GalleryTabModel>>() {}.type
        )!!
    }
}
