/*
 * Reads the saved write-calendar denial flag once, returning false when the key was never stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

fun Context.loadIsDeniedPermissionWriteCalendarStore(): Boolean = runBlocking {
    // first() takes a single snapshot and ends the collection, so later preference changes are not
    // observed.
    DataStoreController.sApplication.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_WRITE_CALENDAR]
    }.first() ?: false
}
