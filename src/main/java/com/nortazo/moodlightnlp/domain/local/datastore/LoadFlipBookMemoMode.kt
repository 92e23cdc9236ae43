/*
 * Reads the stored flip book memo mode once, from the first snapshot only, and falls back to a
 * default.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadFlipBookMemoModeStore(): String {
    val data = DataStoreController.sApplication.dataStore.data
    val memoModeFlow = FlipBookMemoModeFlow(data)
  // If nothing is stored, the result is "ACTIVITIES" rather than an empty string.
  return memoModeFlow.first() ?: "ACTIVITIES"
}
