/*
 * Returns the first value of GenderFlow from the application DataStore, or an empty string when
 * that value is null.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

suspend fun Context.loadGenderStore(): String = GenderFlow(DataStoreController.sApplication.dataStore.data).first() ?: ""
