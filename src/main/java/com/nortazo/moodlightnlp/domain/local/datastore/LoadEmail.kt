/*
 * Reads the stored email once, from the first snapshot only, and never returns null.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

internal suspend fun Context.loadEmailStore(): String {
    val data = DataStoreController.sApplication.dataStore.data
    val emailFlow = EmailFlow(data)
    // first() stops collection after one value. An unset email becomes "".
    return emailFlow.first() ?: ""
}
