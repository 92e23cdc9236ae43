/*
 * Persists whether the user agreed to the user agreement as a Boolean preference.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 保存 是否同意用户协议
 */
internal suspend fun Context.saveIsAgreeAgreementStore(isAgree: Boolean): Preferences {
    // Overwrites any earlier value; the returned snapshot holds the committed value.
    return getDataStore(DataStoreController.sApplication).edit { editPreferences ->
        editPreferences[DataStoreKeyManager.IS_AGREE_AGREEMENT] = isAgree
    }
}
