/*
 * Two readers of the camera-permission-denied flag: a Context extension dispatched to IO, and a
 * plain suspend function going through getDataStore.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** カメラ権限が拒否されたかどうかを取得 */
suspend fun Context.loadIsDeniedPermissionCameraStore(): Boolean = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] }.first() ?: false
}

/**
 * There is no withContext here, so the read runs on the caller's dispatcher.
 */
suspend fun loadIsDeniedPermissionCamera(): Boolean {
    val flow = getDataStore(DataStoreController.sApplication).data
        .map { preferences ->
            preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA]
        }
    // An absent key yields null, which is reported as false.
    return flow.first() ?: false
}
