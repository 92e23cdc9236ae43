/*
 * Reads the mood-sort-reverse flag once from the application DataStore.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/** 加载是否逆序展示情绪 */
internal class LoadIsGalleryMoodSortReverse {
    suspend operator fun invoke(): Boolean {
        val context = DataStoreController.sApplication
        // first() stops after one snapshot, and null becomes false.
        return IsGalleryMoodSortReverseFlow(context.dataStore.data).first() ?: false
    }
}
