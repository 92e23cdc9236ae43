package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

/*
1. DataStore에 IS_OPEN_WEEKLY_LETTER_ONCE키에 해당하는 값을 업데이트한다.
2. IS_OPEN_WEEKLY_LETTER_ONCE키에 해당하는 값이 Boolean 타입이다.
 */
suspend fun Context.saveIsOpenWeeklyLetterOnceStore(isOpenOnce: Boolean) = coroutineScope {
    // If the write fails, edit throws and the old value is kept. The exception passes through
    // coroutineScope to the caller.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_OPEN_WEEKLY_LETTER_ONCE] = isOpenOnce
    }
}
