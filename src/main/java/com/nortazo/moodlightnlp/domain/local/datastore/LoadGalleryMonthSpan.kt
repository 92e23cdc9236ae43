package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

/**
 * Reads one snapshot only; later span changes are not observed.
 */
internal suspend fun Context.loadGalleryMonthSpanStore(): Int {
    // Falls back to 2 when no span has been stored
    return GalleryMonthSpanFlow(DataStoreController.sApplication.dataStore.data).first() ?: 2
}
