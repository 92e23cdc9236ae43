/*
 * Maps each Preferences snapshot to its IS_LOGIN value and forwards it to the wrapped collector,
 * where null means the key is unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** 是否登录 collector  */
internal class IsLoginCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeyManager.IS_LOGIN])
    }
}
