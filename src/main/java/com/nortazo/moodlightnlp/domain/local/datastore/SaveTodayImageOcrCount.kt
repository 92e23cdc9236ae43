/*
 * Overwrites today's image OCR count in the same DataStore on the IO dispatcher, replacing rather
 * than adding to the stored value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveTodayImageOcrCountStore(count: Int) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { it[DataStoreKeyManager.TODAY_IMAGE_OCR_COUNT] = count }
}
