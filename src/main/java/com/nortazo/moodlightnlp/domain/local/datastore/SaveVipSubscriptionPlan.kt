/*
 * Offers two ways to save the VIP subscription plan under VIP_SUBSCRIPTION_PLAN: one switches to
 * the IO dispatcher, the other edits through getDataStore with a separate transform.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Returns whatever edit returns, which is the Preferences snapshot after the write.
 */
suspend fun Context.saveVipSubscriptionPlanStore(vipSubscriptionPlan: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.VIP_SUBSCRIPTION_PLAN] = vipSubscriptionPlan
    }
}

/**
 * 保存当前用户会员套餐
 * @param vipSubscriptionPlan String
 * @return Preferences
 */
suspend fun saveVipSubscriptionPlan(vipSubscriptionPlan: String): Preferences {
    // Hands the prebuilt transform to edit without switching dispatcher; the returned Preferences
    // already contain the new plan.
    return getDataStore(DataStoreController.sApplication).edit(vipSubscriptionPlanEdit(vipSubscriptionPlan))
}

/**
 * The edit transform that writes [vipSubscriptionPlan] under VIP_SUBSCRIPTION_PLAN.
 */
private fun vipSubscriptionPlanEdit(vipSubscriptionPlan: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[DataStoreKeyManager.VIP_SUBSCRIPTION_PLAN] = vipSubscriptionPlan
}
