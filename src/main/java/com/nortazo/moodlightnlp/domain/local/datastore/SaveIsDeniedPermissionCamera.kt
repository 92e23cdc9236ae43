/*
 * Records whether camera permission was denied, either inside a caller's edit transaction or as
 * its own write.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences
import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存是否拒绝相机权限 - 存储在 preferences 中
 */
internal fun MutablePreferences.setIsDeniedPermissionCamera(isDenied: Boolean) {
    // Takes effect only when the caller's enclosing edit block commits.
    this[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] = isDenied
}

suspend fun Context.saveIsDeniedPermissionCameraStore(isDenied: Boolean) {
    // Runs on the IO dispatcher and returns no Preferences snapshot.
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] = isDenied
        }
    }
}
