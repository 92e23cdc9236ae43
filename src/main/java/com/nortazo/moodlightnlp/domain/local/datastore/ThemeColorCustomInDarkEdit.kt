/*
 * Saves the THEME_COLOR_CUSTOM_IN_DARK color, a Long, to the preferences DataStore on the IO
 * dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveThemeColorCustomInDark(themeColor: Long) = withContext(Dispatchers.IO) {
    // Replaces any earlier stored value.
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.THEME_COLOR_CUSTOM_IN_DARK] = themeColor
    }
}
