/*
 * Turns each Preferences snapshot into its IS_GALLERY_CALENDAR_SORT_REVERSE value and passes that
 * value on to the wrapped collector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** 是否逆序展示日历 collector */
internal class IsGalleryCalendarSortReverseCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key has never been stored.
        collector.emit(value[DataStoreKeyManager.IS_GALLERY_CALENDAR_SORT_REVERSE])
    }
}
