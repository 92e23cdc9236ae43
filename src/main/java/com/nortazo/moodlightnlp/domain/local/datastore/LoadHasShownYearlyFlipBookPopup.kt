/*
 * Reads the popup flag once from the application DataStore and returns false when the key is
 * unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

suspend fun Context.loadHasShownYearlyFlipBookPopupStore(): Boolean =
    HasShownYearlyFlipBookPopupFlow(DataStoreController.sApplication.dataStore.data).first() ?: false
