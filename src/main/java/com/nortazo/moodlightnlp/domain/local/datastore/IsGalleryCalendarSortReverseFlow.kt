/*
 * Turns a stream of Preferences snapshots into a Boolean? stream by collecting the source through
 * an IsGalleryCalendarSortReverseCollector that wraps the downstream collector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 是否逆序展示日历 Flow */
internal class IsGalleryCalendarSortReverseFlow(private val source: Flow<Preferences>) :
    Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(IsGalleryCalendarSortReverseCollector(collector))
    }
}
