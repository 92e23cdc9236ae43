/*
 * Maps each preferences snapshot to the IS_OPEN_AI_TODO flag, or null when unset, by routing the
 * upstream through IsOpenAITodoFlowCollector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsOpenAITodoFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean?> {

    /**
     * Nothing runs until collect is called.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(IsOpenAITodoFlowCollector(collector))
    }
}
