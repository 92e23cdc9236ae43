package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** カメラ権限が拒否されたかどうかを取得 */
suspend fun loadIsDeniedPermissionCamera(): Boolean = withContext(Dispatchers.IO) {
    // Only a stored true counts as denied; an unset key means no denial was recorded.
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_DENIED_PERMISSION_CAMERA] }.first() ?: false
}
