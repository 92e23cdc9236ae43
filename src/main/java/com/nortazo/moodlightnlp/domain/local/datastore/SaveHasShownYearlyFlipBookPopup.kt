/*
 * Records in the preferences DataStore whether the yearly flip book popup has been shown, as one
 * boolean flag that replaces any earlier value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

suspend fun Context.saveHasShownYearlyFlipBookPopupStore(hasShown: Boolean): Preferences {
    // The edit call returns the preferences as they stand after this write.
    return DataStoreController.sApplication.dataStore.edit { settings ->
        settings[DataStoreKeyManager.HAS_SHOWN_YEARLY_FLIPBOOK_POPUP] = hasShown
    }
}
