/*
 * Error callback taking a scope and an exception that ignores every exception, with no logging or
 * rethrow.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import kotlinx.coroutines.CoroutineScope

private class RecoveryBindDataErrorHandler : suspend (CoroutineScope, Exception) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, exception: Exception) {
        // 出错时不做任何处理
    }
}
