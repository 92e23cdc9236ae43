/*
 * Exposes the mood-sort-reverse flag as a cold Boolean? flow: each collect subscribes to the
 * Preferences source through a fresh IsGalleryMoodSortReverseCollector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 是否逆序展示情绪 Flow */
internal class IsGalleryMoodSortReverseFlow(private val source: Flow<Preferences>) :
    Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(IsGalleryMoodSortReverseCollector(collector))
    }
}
