package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers suspend until the write is committed to disk or edit throws.
 */
suspend fun saveVipSubscriptionPlan(vipSubscriptionPlan: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.VIP_SUBSCRIPTION_PLAN] = vipSubscriptionPlan
    }
}
