/*
 * Reads once whether the read-media-video permission has been saved as denied, as a suspending
 * call.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsDeniedPermissionReadMediaVideoStore(): Boolean{

    val isDeniedFlow = getDataStore(DataStoreController.sApplication).data.map { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_MEDIA_VIDEO]
    }
    val isDenied = isDeniedFlow.first()
    // With no stored value the answer falls back to false, so callers cannot tell "never asked"
    // from "allowed".
    return isDenied ?: false
}
