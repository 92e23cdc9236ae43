/*
 * Persists the write-calendar denial flag synchronously, so a read made right after the call sees
 * the new value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** DataStore-Is_Denied_Permission_Write_Calendar. */
fun Context.saveIsDeniedPermissionWriteCalendarStore(isDenied: Boolean) = runBlocking {
    // edit reads, changes and writes back the preferences as one atomic step.
    dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_DENIED_PERMISSION_WRITE_CALENDAR] = isDenied
    }
}
