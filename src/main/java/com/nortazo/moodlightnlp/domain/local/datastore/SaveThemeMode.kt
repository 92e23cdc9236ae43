/*
 * Persists the theme mode string under THEME_MODE; edit replaces any previous value, and the call
 * returns the updated Preferences snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveThemeModeStore(themeMode: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.THEME_MODE] = themeMode
    }
}
