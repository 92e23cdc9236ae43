/*
 * Saves the selected gallery tab id to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveSelectGalleryTabStore(selectTabId: Int) = withContext(Dispatchers.IO) {
    // The id is stored as an Int and overwrites any earlier tab id.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.SELECT_GALLERY_TAB_ID] = selectTabId
    }
}
