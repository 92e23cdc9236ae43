/*
 * Records the privacy policy string under PRIVACY_POLICY, overwriting any previous entry, and
 * coroutineScope passes on the Preferences that edit returns after writing.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun Context.savePrivacyPolicyStore(privacyPolicy: String): Preferences {
    return coroutineScope {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.PRIVACY_POLICY] = privacyPolicy
        }
    }
}
