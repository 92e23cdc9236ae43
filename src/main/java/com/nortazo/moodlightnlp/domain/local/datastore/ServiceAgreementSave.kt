/*
 * Saves the service agreement string to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the Preferences snapshot that edit yields after writing.
 */
suspend fun Context.saveServiceAgreementStore(serviceAgreement: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.SERVICE_AGREEMENT] = serviceAgreement
    }
}
