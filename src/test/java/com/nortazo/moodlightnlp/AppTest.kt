package com.nortazo.moodlightnlp

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.local.datastore.dataStore
import com.nortazo.moodlightnlp.ui.view.activity.MainActivity
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import java.io.OutputStream
import java.io.PrintStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the tests that drive the app from MainActivity as a user would. The backend stand-in
 * (stubs/server) runs on a free local port and the app's server setting points at it; each test
 * launches MainActivity itself, and a test that needs a signed-in user gets a new account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    companion object {
        private val serverLog = StringBuffer()
        private val accounts = AtomicInteger()
        val server: StubServer by lazy {
            StubServer.start(0, PrintStream(object : OutputStream() {
                override fun write(b: Int) {
                    serverLog.append(b.toChar())
                }

                override fun write(b: ByteArray, off: Int, len: Int) {
                    serverLog.append(String(b, off, len))
                }
            }, true))
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var scenario: ActivityScenario<MainActivity>

    val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtServer() {
        // Robolectric's native runtime looks up its JNI buffer classes on first use, and a first use
        // from the app's image-loading threads has aborted the JVM ("Class not found: java/nio/…"):
        // make that first use here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        System.setProperty(AppConfig.SERVER_PROPERTY, server.baseUrl())
        // The app's DataStore outlives a test in this JVM: each test starts as a fresh install.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @After
    fun closeApp() {
        if (::scenario.isInitialized) scenario.close()
    }

    /** Opens the app from its launcher activity. */
    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    fun relaunch() {
        scenario.close()
        launch()
    }

    fun activity(): MainActivity {
        lateinit var found: MainActivity
        scenario.onActivity { found = it }
        return found
    }

    fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 30_000) {
        try {
            waitUntilIdled(timeoutMillis) {
                compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("no ${matcher.description}; on screen: ${visibleTexts()}", e)
        }
    }

    /** The texts on screen, for the failure messages. */
    fun visibleTexts(): List<String> = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    fun waitForText(text: String, timeoutMillis: Long = 30_000) = waitFor(hasText(text, substring = true), timeoutMillis)

    /** Clicks the first node whose whole text is this. */
    fun clickText(text: String) {
        waitFor(hasText(text))
        compose.onAllNodes(hasText(text)).onFirst().performClick()
        compose.waitForIdle()
    }

    fun waitUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        try {
            waitUntilIdled(timeoutMillis, condition)
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("timed out; last toast: ${ShadowToast.getTextOfLatestToast()}; on screen: ${visibleTexts()}", e)
        }
    }

    /** The view models' results come back through the main looper, which the compose rule alone leaves waiting. */
    private fun waitUntilIdled(timeoutMillis: Long, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Waits for a toast with this text (Robolectric keeps the toasts shown). */
    fun waitForToast(text: String) = waitUntil { ShadowToast.showedToast(text) }

    /** The last sign-in code the server stand-in logged for this phone number or e-mail address. */
    fun codeFor(subject: String): String {
        val pattern = Regex("verification code for ${Regex.escape(subject)}: (\\d{6})")
        waitUntil { pattern.containsMatchIn(serverLog) }
        return pattern.findAll(serverLog).last().groupValues[1]
    }

    fun newPhone(): String = "1390000%04d".format(accounts.incrementAndGet())

    /**
     * The state a returning user has: the privacy terms agreed on the launcher's dialog, an account
     * on the server stand-in signed in through the app's own login view model, and the welcome
     * flow finished (a test that has launched the app already agreed there). Relaunches the app,
     * which then opens on the main screen with its tabs.
     */
    fun startSignedIn(phone: String = newPhone()): String {
        if (!::scenario.isInitialized) {
            launch()
            // A test may have stored the agreement before it launches the app.
            if (!DataStoreController.loadIsAgreeAgreement()) {
                clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
                waitForText(text(R.string.guide_welcome_button_skip))
            }
        }
        signIn(phone)
        DataStoreController.saveIsFirstIntoApp(false)
        relaunch()
        waitForText(text(R.string.main_bottom_tab_record))
        return phone
    }

    /** Signs in a new account with its SMS code through the app's own login view model. */
    fun signIn(phone: String) {
        val login = ViewModelProvider(activity())[LoginPhoneViewModel::class.java]
        login.updatePhone(phone)
        login.sendSmsCode()
        waitForToast(text(R.string.account_login_toast_sms_code_send_success))
        login.updateSmsCode(codeFor(phone))
        login.setIsCheckAgreement(true)
        var signedIn = false
        login.loginByPhone { signedIn = true }
        waitUntil { signedIn }
    }
}
