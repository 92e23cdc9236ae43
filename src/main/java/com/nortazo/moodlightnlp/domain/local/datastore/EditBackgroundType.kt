/*
 * Persists the current background type string in the Preferences DataStore through a suspending
 * edit.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit

/**
 * @suspend function: editBackgroundType
 * @purpose: 更新当前背景类型
 * */
internal suspend fun Context.saveBackgroundTypeStore(backgroundType: String) =
    getDataStore(DataStoreController.sApplication).edit {
        // Replaces any background type saved earlier.
        it[DataStoreKeyManager.BACKGROUND_TYPE] = backgroundType
    }
