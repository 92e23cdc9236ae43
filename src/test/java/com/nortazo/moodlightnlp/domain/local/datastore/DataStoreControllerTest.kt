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
import org.robolectric.annotation.Config

/** VIP content is open only while the stored VIP flag is set and its expiry date lies ahead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the manifest's MoodLightApplication is not in this tree yet
class DataStoreControllerTest {

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Stands in for MoodLightApplication.onCreate, which will call init once it exists.
        DataStoreController.init(context)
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
