/*
 * Reads the stored service agreement text once from the application's preferences DataStore,
 * yielding an empty string when none has been saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadServiceAgreementStore(): String {
    val application = DataStoreController.sApplication
    val serviceAgreement: Flow<String?> = application.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.SERVICE_AGREEMENT]
    }

    // first() takes only the current snapshot and stops collecting; an absent key maps to null.
    return serviceAgreement.first() ?: ""
}
