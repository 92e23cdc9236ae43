package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsDeniedPermissionReadMediaImagesStore(): Boolean{

    val accomplishmentFlow = getDataStore(DataStoreController.sApplication).data.map { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_MEDIA_IMAGES]
    }
    val accomplishmentValue = accomplishmentFlow.first()
    // Until the flag has been stored, the key is absent and this returns false.
    return accomplishmentValue ?: false
}
