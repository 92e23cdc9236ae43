/*
 * Saves whether the agreement dialog is shown for the first time, writing it to the preferences
 * DataStore under the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsFirstShowAgreementDialogStore(isFirstShow: Boolean) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_FIRST_SHOW_AGREEMENT_DIALOG] = isFirstShow
    }
}
