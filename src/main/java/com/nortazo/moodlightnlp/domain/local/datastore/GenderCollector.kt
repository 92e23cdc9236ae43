/*
 * Maps each incoming Preferences snapshot to its GENDER string, or null if unset, and emits that
 * to the downstream collector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class GenderCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        downstream.emit(prefs[DataStoreKeyManager.GENDER])
    }
}
