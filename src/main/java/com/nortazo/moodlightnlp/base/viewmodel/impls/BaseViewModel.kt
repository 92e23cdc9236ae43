package com.nortazo.moodlightnlp.base.viewmodel.impls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortazo.moodlightnlp.base.viewmodel.interfaces.IBaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models that need no Application.
 */
abstract class BaseViewModel : ViewModel(), IBaseViewModel {

    /**
     * Runs [block] in [viewModelScope]; an exception it throws is dropped. The trailing-lambda form
     * `launch { … }` lands here.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, {}, {})

    /**
     * Runs [block] in [viewModelScope]. An exception thrown by [block] goes to [onError] instead of
     * the scope, and [onFinally] runs last in every case. Cancelling the scope (the view model is
     * cleared) is not reported as an error, but [onFinally] still runs.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: suspend (Exception) -> Unit = {},
        onFinally: suspend () -> Unit = {}
    ): Job = viewModelScope.launchCatching(block, onError, onFinally)
}

/**
 * The body of [BaseViewModel.launch] and [BaseAndroidViewModel.launch].
 */
internal fun CoroutineScope.launchCatching(
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (Exception) -> Unit,
    onFinally: suspend () -> Unit
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onError(e)
    } finally {
        onFinally()
    }
}
