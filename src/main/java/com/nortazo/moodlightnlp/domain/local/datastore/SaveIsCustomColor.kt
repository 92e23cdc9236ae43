/*
 * Persists whether the user's custom palette is active as a Boolean preference.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 保存用户修改的调色板是否生效
 */
internal suspend fun Context.saveIsCustomColorStore(isCustom: Boolean): Preferences {
    // The store is resolved from DataStoreController.sApplication, whichever Context receives the
    // call.
    return getDataStore(DataStoreController.sApplication).edit { editPreferences ->
        editPreferences[DataStoreKeyManager.IS_CUSTOM_COLOR] = isCustom
    }
}
