package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 保存是否拒绝相机权限 - 存储在 preferences 中
 */
internal fun MutablePreferences.setIsDeniedPermissionCamera(isDenied: Boolean) {
    // This changes only this copy; it persists only inside a DataStore edit block.
    this[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] = isDenied
}
