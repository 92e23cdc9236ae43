/*
 * Checks that the application object built from the manifest is the app's own class. It also
 * checks that a view model taken from a fully set-up MainActivity reads a nickname saved just
 * before. Each test instance starts its own stub server on a free port and puts its base URL in
 * the server system property, so the app's network setup finds a live address.
 */
package com.nortazo.moodlightnlp

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.view.activity.MainActivity
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The app's own Application starts from the manifest, builds its Dagger component, and hands view models out. */
@RunWith(RobolectricTestRunner::class)
class MoodLightApplicationTest {
    /**
     * Port 0 lets the server pick a free port. The property is set while the test object is built,
     * which is before the test body creates the activity.
     */
    private val server = StubServer.start(0).also { System.setProperty(AppConfig.SERVER_PROPERTY, it.baseUrl()) }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so that a later test in the same JVM does not reach this stopped server.
        System.clearProperty(AppConfig.SERVER_PROPERTY)
    }

    @Test
    fun componentHandsOutViewModelReadingStoredNickname() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MoodLightApplication)
        DataStoreController.saveNickname("Ada")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[NameInputViewModel::class.java]
        viewModel.initData()
        // Allows for a name that arrives later. Each pass idles the main looper so posted work
        // runs, then sleeps 20 ms, giving up after 5 seconds (about 250 passes). The assertion
        // after the loop then reports the value actually seen.
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.name != "Ada" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Ada", viewModel.name)
    }
}
