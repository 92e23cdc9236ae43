/*
 * Loads a list of strings that is stored as one JSON string under a preference key, then decodes
 * it with the shared Gson instance.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import android.text.TextUtils

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadJumpVersionListStore(): List<String> = coroutineScope {
    val value =
        DataStoreController.sApplication.dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.JUMP_VERSION_LIST]
        }.first() ?: ""

    // A missing key becomes an empty string here, so an absent value and an empty stored value
    // both return an empty list without reaching Gson.
    if (TextUtils.isEmpty(value))
        return@coroutineScope emptyList<String>()

    val type = object : TypeToken<List<String>>() {}.type
    DataStoreController.gson.fromJson<List<String>>(value, type)!!
}
