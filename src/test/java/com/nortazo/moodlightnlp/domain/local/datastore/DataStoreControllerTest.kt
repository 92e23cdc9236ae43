package com.nortazo.moodlightnlp.domain.local.datastore

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** VIP content is open only while the stored VIP flag is set and its expiry date lies ahead. */
@RunWith(RobolectricTestRunner::class)
class DataStoreControllerTest {

    @Before
    fun setUp() {
        // The app's own MoodLightApplication (from the manifest) has run DataStoreController.init.
        val context = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun isVipValid_needsTheFlagAndAFutureExpiry() {
        assertFalse(DataStoreController.isVipValid())

        DataStoreController.saveVipExpirationTime(LocalDate.now().plusYears(1).toString())
        assertFalse(DataStoreController.isVipValid())

        DataStoreController.saveIsVip(true)
        DataStoreController.saveVipExpirationTime("2000-01-01")
        assertFalse(DataStoreController.isVipValid())

        DataStoreController.saveVipExpirationTime(LocalDate.now().plusYears(1).toString())
        assertTrue(DataStoreController.isVipValid())
    }
}
