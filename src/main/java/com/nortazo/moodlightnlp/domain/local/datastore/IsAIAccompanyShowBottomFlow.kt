/*
 * Wraps a Preferences flow as a Boolean? flow for the accompany-show-bottom key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsAIAccompanyShowBottomFlow(private val source: Flow<Preferences>) : Flow<Boolean?> {
    /**
     * Each collect subscribes to source again and emits once per snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        source.collect(IsAIAccompanyShowBottomCollector(collector))
}
