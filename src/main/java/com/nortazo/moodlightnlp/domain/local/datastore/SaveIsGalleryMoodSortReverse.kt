/*
 * Saves the gallery mood sort reversal flag to the preferences DataStore, suspending the caller
 * until the IO-dispatched edit is written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsGalleryMoodSortReverseStore(isReverse: Boolean) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_GALLERY_MOOD_SORT_REVERSE] = isReverse
    }
}
