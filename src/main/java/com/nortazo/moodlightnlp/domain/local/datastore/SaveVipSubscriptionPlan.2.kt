package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 保存当前用户会员套餐
 * @param vipSubscriptionPlan String
 * @return Preferences
 */
suspend fun saveVipSubscriptionPlan(vipSubscriptionPlan: String): Preferences {
    // edit runs the transform atomically, suspends until the change is written to disk, and
    // returns the preferences as they stand afterwards.
    return getDataStore(DataStoreController.sApplication).edit(vipSubscriptionPlanEdit(vipSubscriptionPlan))
}
