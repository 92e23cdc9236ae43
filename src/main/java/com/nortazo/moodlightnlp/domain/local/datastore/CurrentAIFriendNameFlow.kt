/*
 * Exposes the stored current AI friend name as a Flow over the shared data store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object CurrentAIFriendNameFlow : Flow<String?> {
    /**
     * As a getter, the data store is fetched on each access.
     */
    private val flow get() = DataStoreController.sApplication.dataStore.data
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each call wraps the caller's collector, so every collection starts its own read.
        flow.collect(CurrentAIFriendNameCollector(collector = collector))
    }
}
