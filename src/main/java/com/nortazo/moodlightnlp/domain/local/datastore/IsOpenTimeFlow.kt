/*
 * Adapts a Preferences flow into a Boolean flow, emitting the IS_OPEN_TIME value for each
 * snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsOpenTimeFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // An absent key emits null, which loadIsOpenTimeStore turns into false.
        flow.collect { value -> collector.emit(value[DataStoreKeyManager.IS_OPEN_TIME]) }
    }
}
