package com.nortazo.moodlightnlp

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasText
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.ui.view.activity.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The host's part of starting the app (README: `bash tools/start-app.sh`): Robolectric is the Android host here.
 * Starts the backend stand-in on a free local port, points the app at it, launches MainActivity from the manifest
 * as a user opens it, lets the launcher load its config and route, then writes what shows to target/:
 * start-screenshot.png and start-texts.txt. Not a test (surefire's default includes leave it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private val server: StubServer = StubServer.start(0).also {
            System.setProperty(AppConfig.SERVER_PROPERTY, it.baseUrl())
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitUntil(timeoutMillis = 10_000) {
            compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.mainClock.advanceTimeBy(3_000)
        compose.waitForIdle()
        val out = File(System.getProperty("moodlight.outDir", "target"))
        out.mkdirs()
        val bmp = compose.onRoot().captureToImage().asAndroidBitmap()
        File(out, "start-screenshot.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        File(out, "start-texts.txt").writeText(texts.joinToString("\n"))
        println("start-app: ${File(out, "start-screenshot.png")} ${bmp.width}x${bmp.height}; texts: $texts")
        server.stop()
    }
}
