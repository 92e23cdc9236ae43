/*
 * Overwrites today's AI use count with the given value; it sets rather than increments, so callers
 * pass the new total.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveTodayAICountStore(count: Int) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.TODAY_AI_COUNT] = count
    }
}
