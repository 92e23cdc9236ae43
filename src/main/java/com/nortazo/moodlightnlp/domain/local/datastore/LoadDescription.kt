/*
 * Reads the stored description once, from the first snapshot only, and never returns null.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadDescriptionStore(): String {
    val data = DataStoreController.sApplication.dataStore.data
  val descriptionFlow = DescriptionFlow(data)
    // first() stops collection after one value. An unset description becomes "".
    return descriptionFlow.first() ?: ""
}
