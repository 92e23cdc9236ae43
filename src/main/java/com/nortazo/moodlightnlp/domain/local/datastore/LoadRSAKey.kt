package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Yields an empty string, never null, when no key was ever stored.
 */
suspend fun loadRSAKey() = DataStoreController.sApplication.dataStore.data
    .map {
        it[DataStoreKeyManager.RSA_KEY]
    }.first() ?: ""
