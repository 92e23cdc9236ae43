/*
 * Adapts a preferences flow into a nullable Boolean flow by passing each snapshot through an
 * IsLoginCollector that wraps the caller's collector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsLoginFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean?> {

    /**
     * Each call starts a fresh upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(IsLoginCollector(collector))
    }
}
