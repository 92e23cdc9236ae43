/*
 * Adapts an Int? collector to accept Preferences, forwarding only the TODAY_IMAGE_OCR_COUNT entry
 * of each snapshot it receives.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TodayImageOcrCountCollector(
    private val collector: FlowCollector<Int?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key is unset.
        collector.emit(value[DataStoreKeyManager.TODAY_IMAGE_OCR_COUNT])
    }
}
