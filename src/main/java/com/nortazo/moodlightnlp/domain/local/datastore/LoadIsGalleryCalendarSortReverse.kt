/*
 * Reads the calendar-sort-reverse flag once from the application DataStore.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/** 加载是否逆序展示日历 */
internal class LoadIsGalleryCalendarSortReverse {
    suspend operator fun invoke(): Boolean {
        val context = DataStoreController.sApplication
        // Takes one snapshot, and an unset key yields false.
        return IsGalleryCalendarSortReverseFlow(context.dataStore.data).first() ?: false
    }
}
