package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveIsDeniedPermissionCamera(isDenied: Boolean) {
    withContext(Dispatchers.IO) {
        // Suspends until the change is written to disk; a failed write throws instead of
        // returning.
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] = isDenied
        }
    }
}
