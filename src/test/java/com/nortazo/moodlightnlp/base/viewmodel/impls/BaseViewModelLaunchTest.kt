/*
 * Exercises launch on both base view model types, one test each. The block yields once, the test
 * idles the main looper so queued work finishes, and a list records the order in which the block,
 * error handler and finally part ran.
 */
package com.nortazo.moodlightnlp.base.viewmodel.impls

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The view models' launch: an exception of the block reaches the error handler, not the scope, and
 * the finally part runs whether the block failed or not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelLaunchTest {

    /**
     * Empty subclasses give each base type a concrete instance to call launch on.
     */
    private class PlainViewModel : BaseViewModel()

    private class AppViewModel(application: Application) : BaseAndroidViewModel(application)

    @Test
    fun launch_reportsErrorAndRunsFinally() {
        val viewModel = PlainViewModel()
        var error: Exception? = null
        val steps = mutableListOf<String>()

        viewModel.launch({
            // Suspending once means the exception is thrown after the block has resumed, not only
            // at its start.
            yield()
            throw IllegalStateException("boom")
        }, { error = it; steps.add("error") }, { steps.add("finally") })
        /**
         * Runs what is queued on the main looper so the launched work has finished before the
         * assertions.
         */
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("boom", error?.message)
        /**
         * The error handler must run before the finally part.
         */
        assertEquals(listOf("error", "finally"), steps)
    }

    @Test
    fun launch_runsFinallyWithoutErrorOnSuccess() {
        val viewModel = AppViewModel(ApplicationProvider.getApplicationContext())
        var error: Exception? = null
        val steps = mutableListOf<String>()

        viewModel.launch(
            block = { yield(); steps.add("block") },
            onError = { error = it },
            onFinally = { steps.add("finally") }
        )
        shadowOf(Looper.getMainLooper()).idle()

        // On success the error handler is never called, and the finally part still follows the
        // block.
        assertNull(error)
        assertEquals(listOf("block", "finally"), steps)
    }
}
