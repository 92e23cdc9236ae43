package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

/*
1. DataStore에 IS_SHOW_SMALL_TITLE키에 해당하는 값을 업데이트한다.
 */
suspend fun saveIsShowSmallTitle(isShowSmallTitle: Boolean) = coroutineScope {
    // Only IS_SHOW_SMALL_TITLE changes. Other keys in the same DataStore keep their values.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_SHOW_SMALL_TITLE] = isShowSmallTitle
    }
}
