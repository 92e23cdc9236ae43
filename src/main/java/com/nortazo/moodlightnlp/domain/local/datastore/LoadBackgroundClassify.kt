/*
 * Reads the stored background classify string once, defaulting to BackgroundClassify.SIMPLE's
 * classify when unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import com.nortazo.moodlightnlp.data.enums.setting.background.BackgroundClassify
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// load Background Classify from DataStore
suspend fun Context.loadBackgroundClassifyStore(): String {
    return DataStoreController.sApplication.dataStore.data.map {
        // A missing key maps to null, which the elvis fallback below replaces.
        it[DataStoreKeyManager.BACKGROUND_CLASSIFY]
    }.first() ?: BackgroundClassify.SIMPLE.classify
}
