/*
 * Exposes the stored current AI friend ID as a Flow that reads the shared data store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object CurrentAIFriendIdFlow : Flow<String?> {
    /**
     * As a getter, the data store is looked up on each access rather than once.
     */
    private val flow get() = DataStoreController.sApplication.dataStore.data
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each new collection starts a fresh collection of the data store.
        flow.collect(CurrentAIFriendIdCollector(collector = collector))
    }
}
