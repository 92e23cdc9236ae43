/*
 * Reads the saved background type once from the preferences DataStore reached through
 * DataStoreController.sApplication.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import com.nortazo.moodlightnlp.data.enums.setting.background.BackgroundType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadBackgroundTypeStore(): String {
    val context = DataStoreController.sApplication
    val flow = context.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.BACKGROUND_TYPE]
    }
    // first() suspends for one preferences snapshot and then stops collecting; an unset key yields
    // SEA's type.
    return flow.first() ?: BackgroundType.SEA.type
}
