/*
 * Forwards each Preferences snapshot to the wrapped collector as the value stored under
 * HAS_SHOWN_YEARLY_FLIPBOOK_POPUP.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HasShownYearlyFlipBookPopupCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits null, not false.
        collector.emit(value[DataStoreKeyManager.HAS_SHOWN_YEARLY_FLIPBOOK_POPUP])
    }
}
