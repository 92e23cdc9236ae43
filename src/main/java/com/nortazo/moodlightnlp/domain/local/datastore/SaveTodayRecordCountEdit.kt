/*
 * Sets TODAY_RECORD_COUNT inside a DataStore edit transaction that the caller has already opened.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveTodayRecordCountEdit(count: Int, it: MutablePreferences) {
    it[DataStoreKeyManager.TODAY_RECORD_COUNT] = count
}
