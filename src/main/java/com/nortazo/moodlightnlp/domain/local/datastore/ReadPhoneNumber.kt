/*
 * Reads the stored phone number once, blocking the calling thread until DataStore emits, and
 * returns "" if unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * 读取电话号码
 *
 * @return 电话号码
 */
fun Context.loadPhoneNumberStore(): String = runBlocking {
    // The read goes through the application-wide DataStore rather than the receiver Context.
    DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.PHONE_NUMBER]
    }.first() ?: ""
}
