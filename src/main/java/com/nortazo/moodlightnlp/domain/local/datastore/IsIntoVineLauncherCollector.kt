/*
 * Maps each Preferences snapshot to its IS_INTO_VINE_LAUNCHER value and passes it on, emitting
 * null while the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** 是否进入 VineLauncher collector  */
internal class IsIntoVineLauncherCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeyManager.IS_INTO_VINE_LAUNCHER])
    }
}
