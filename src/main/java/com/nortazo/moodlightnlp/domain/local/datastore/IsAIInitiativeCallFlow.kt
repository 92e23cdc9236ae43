/*
 * Wraps a Preferences flow as a Boolean? flow for the initiative-call key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsAIInitiativeCallFlow(private val source: Flow<Preferences>) : Flow<Boolean?> {
    /**
     * Each collect subscribes to source again through a new collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        source.collect(IsAIInitiativeCallCollector(collector))
}
