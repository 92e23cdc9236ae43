package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DataStoreController {

    lateinit var sApplication: Context
        private set

    /**
     * Must run before any load call, because reading the lateinit sApplication earlier throws
     * UninitializedPropertyAccessException.
     */
    fun init(applicationContext: Context) {
        sApplication = applicationContext
    }

    suspend fun loadVipExpirationTime() : String = coroutineScope {
        val context = sApplication
        // first() reads one current snapshot rather than observing changes, and a missing key
        // returns "" instead of null.
        context.dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_EXPIRATION_TIME]
        }.first() ?: ""
    }

    suspend fun loadVipRights() : String = coroutineScope {
        val context = sApplication
        context.dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_RIGHTS]
        }.first() ?: ""
    }

    suspend fun loadVipSubscriptionPlan() : String = coroutineScope {
        val context = sApplication
        context.dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_SUBSCRIPTION_PLAN]
        }.first() ?: ""
    }
}
