/*
 * Repository whose initUserMode writes the type of UserMode.MODE_B2 through DataStoreController,
 * replacing any saved mode; @Singleton makes the injector share one instance.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LauncherRepository @Inject constructor() {

    fun initUserMode() {
        DataStoreController.saveUserMode(UserMode.MODE_B2.type)
    }
}
