/*
 * Adapts a preferences flow into a nullable flag flow by forwarding each snapshot's
 * external-storage denial value downstream.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ReadExternalStorageCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key is forwarded as null, not false.
        collector.emit(value[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_EXTERNAL_STORAGE])
    }
}
