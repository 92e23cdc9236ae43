package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal val loadIsAIVoiceTouchUp: suspend CoroutineScope.() -> Boolean = {
    DataStoreController.sApplication.dataStore.data
        .map { it[DataStoreKeyManager.IS_AI_VOICE_TOUCH_UP] }
        .first() ?: true // 未设置时默认为 true
};

/** AI音声の補正を行うかどうかを取得（未設定なら true） */
suspend fun Context.loadIsAIVoiceTouchUpStore(): Boolean = withContext(Dispatchers.IO) {
    // first() reads one current snapshot; an unset key yields null, so this defaults to true,
    // unlike the other flags.
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_AI_VOICE_TOUCH_UP] }.first() ?: true
}
