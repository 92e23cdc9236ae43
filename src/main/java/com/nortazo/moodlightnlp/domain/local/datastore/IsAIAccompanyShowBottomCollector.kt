/*
 * Forwards each Preferences snapshot downstream as the value stored under
 * IS_AI_ACCOMPANY_SHOW_BOTTOM.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsAIAccompanyShowBottomCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits null, so callers choose the default.
        collector.emit(value[DataStoreKeyManager.IS_AI_ACCOMPANY_SHOW_BOTTOM])
    }
}
