/*
 * Reads once whether post-notification permission was recorded as denied, from the
 * application-wide preferences store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsDeniedPermissionPostNotificationsStore(): Boolean {
    // first() takes only the current snapshot; an absent key yields null, which is reported as
    // false.
    return getDataStore(DataStoreController.sApplication).data
        .map { preferences ->
            preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_POST_NOTIFICATIONS]
        }
        .first() ?: false
}
