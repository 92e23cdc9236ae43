package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveServiceAgreement(serviceAgreement: String) = withContext(Dispatchers.IO) {
    // edit applies this block atomically; if the write fails, the stored value stays unchanged.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.SERVICE_AGREEMENT] = serviceAgreement
    }
}
