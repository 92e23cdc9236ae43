/*
 * Reads once whether calendar-read permission was recorded as denied, using the same
 * application-scoped store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsDeniedPermissionReadCalendarStore(): Boolean {
    // An unset key maps to null, which the elvis turns into false.
    return getDataStore(DataStoreController.sApplication).data
        .map { preferences ->
            preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_READ_CALENDAR]
        }
        .first() ?: false
}
