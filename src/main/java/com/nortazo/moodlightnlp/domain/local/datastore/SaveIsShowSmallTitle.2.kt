package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the flag atomically and returns the preferences as they stand after this edit.
 */
suspend fun saveIsShowSmallTitle(isShowSmallTitle: Boolean): Preferences =
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_SHOW_SMALL_TITLE] = isShowSmallTitle
        }
    }
