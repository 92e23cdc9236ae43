package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun loadIsDeniedPermissionCamera(): Boolean {
    val flow = getDataStore(DataStoreController.sApplication).data
        .map { preferences ->
            preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA]
        }
    // first() reads one snapshot and stops collecting; a key never written is null, so false.
    return flow.first() ?: false
}
