/*
 * Saves the theme color, as a Long, to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveThemeColorStore(themeColor: Long) = withContext(Dispatchers.IO) {
    // Callers resume only once edit has committed the value.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.THEME_COLOR] = themeColor
    }
}
