/*
 * Suspends until the application DataStore's first snapshot, then returns the stored
 * privacy-policy string, or an empty string when unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadPrivacyPolicyStore() = DataStoreController.sApplication.dataStore.data
    .map {
        it[DataStoreKeyManager.PRIVACY_POLICY]
    }.first() ?: ""
