/*
 * Saves the gallery calendar sort reversal flag to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsGalleryCalendarSortReverseStore(isReverse: Boolean) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        // The given value replaces any earlier one under this key rather than toggling it.
        it[DataStoreKeyManager.IS_GALLERY_CALENDAR_SORT_REVERSE] = isReverse
    }
}
