package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

class DataStoreController {
    companion object {
        /**
         * Must be assigned before any save call runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sApplication: Context

        /**
         * Each save suspends until DataStore has written the edit, changing only its own key and
         * leaving other stored values as they were.
         */
        suspend fun saveIsLogin(isLogin: Boolean) = coroutineScope {
            sApplication.dataStore.edit {
                it[DataStoreKeyManager.IS_LOGIN] = isLogin
            }
        }

        suspend fun saveIsOpenTodoCalendar(isOpen: Boolean) = coroutineScope {
            sApplication.dataStore.edit {
                it[DataStoreKeyManager.IS_OPEN_TODO_CALENDAR] = isOpen
            }
        }

        suspend fun saveIsOpenTime(isOpen: Boolean) = coroutineScope {
            sApplication.dataStore.edit {
                it[DataStoreKeyManager.IS_OPEN_TIME] = isOpen
            }
        }

        suspend fun saveIsOpenAITodo(isOpenAITodo: Boolean) = coroutineScope {
            sApplication.dataStore.edit {
                it[DataStoreKeyManager.IS_OPEN_AI_TODO] = isOpenAITodo
            }
        }

        suspend fun saveIsOpenNotification(isOpen: Boolean) = coroutineScope {
            sApplication.dataStore.edit {
                it[DataStoreKeyManager.IS_OPEN_NOTIFICATION] = isOpen
            }
        }
    }
}
