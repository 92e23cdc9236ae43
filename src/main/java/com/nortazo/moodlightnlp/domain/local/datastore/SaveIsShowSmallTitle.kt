/*
 * Both functions set the IS_SHOW_SMALL_TITLE flag in the shared DataStore, but only the second
 * switches to Dispatchers.IO and returns the edited Preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
1. DataStore에 IS_SHOW_SMALL_TITLE키에 해당하는 값을 업데이트한다.
 */
suspend fun Context.saveIsShowSmallTitleStore(isShowSmallTitle: Boolean) = coroutineScope {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_SHOW_SMALL_TITLE] = isShowSmallTitle
    }
}

/**
 * The result is the Preferences snapshot that edit returns once the write has completed.
 */
suspend fun saveIsShowSmallTitle(isShowSmallTitle: Boolean): Preferences =
    withContext(Dispatchers.IO) {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_SHOW_SMALL_TITLE] = isShowSmallTitle
        }
    }
