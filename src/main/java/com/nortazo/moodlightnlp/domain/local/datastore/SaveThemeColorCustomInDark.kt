/*
 * Stores the custom dark-theme color as a Long in the application-level preferences DataStore,
 * suspending on the IO dispatcher until the edit commits.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveThemeColorCustomInDarkStore(themeColor: Long) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.THEME_COLOR_CUSTOM_IN_DARK] = themeColor
    }
}
